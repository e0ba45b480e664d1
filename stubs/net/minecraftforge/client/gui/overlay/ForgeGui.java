// Stand-in for Forge 47 (net.minecraftforge.client.gui.overlay.ForgeGui): plain host for running the mod here.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

/** The in-game GUI: draws every overlay in order, each unless its RenderGuiOverlayEvent.Pre is cancelled. */
public class ForgeGui {
    /** All overlays in drawing order: the vanilla ones, then those registered by mods. */
    public static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();

    static {
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) OVERLAYS.add(overlay.type());
    }

    private final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }

    public Font getFont() {
        return minecraft.f_91062_;
    }

    public void render(GuiGraphics graphics, float partialTick) {
        for (NamedGuiOverlay overlay : List.copyOf(OVERLAYS)) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, partialTick, overlay))) continue;
            overlay.overlay().render(this, graphics, partialTick, minecraft.width, minecraft.height);
        }
    }
}
