// Stand-in for Forge 47 (net.minecraftforge.client.gui.overlay.IGuiOverlay): plain host for running the mod here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;

/** Something drawn over the world every frame. */
@FunctionalInterface
public interface IGuiOverlay {
    void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight);
}
