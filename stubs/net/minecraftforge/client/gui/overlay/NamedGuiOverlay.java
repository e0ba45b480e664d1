// Stand-in for Forge 47 (net.minecraftforge.client.gui.overlay.NamedGuiOverlay): plain host for running the mod here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** A registered overlay with its id. */
public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {}
