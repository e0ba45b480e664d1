// Stand-in for Forge 47 (net.minecraftforge.client.event.RegisterGuiOverlaysEvent): plain host for running the mod here.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

/** Mod-bus event: mods add their overlays (ids in the registering mod's namespace) to ForgeGui.OVERLAYS. */
public class RegisterGuiOverlaysEvent extends Event {
    public RegisterGuiOverlaysEvent() {}

    /** Drawn after every overlay registered so far. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        ForgeGui.OVERLAYS.add(named(id, overlay));
    }

    /** Drawn right after the overlay with the id other. */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        int index = 0;
        while (index < ForgeGui.OVERLAYS.size() && !ForgeGui.OVERLAYS.get(index).id().equals(other)) index++;
        ForgeGui.OVERLAYS.add(Math.min(index + 1, ForgeGui.OVERLAYS.size()), named(id, overlay));
    }

    public void registerAbove(VanillaGuiOverlay other, String id, IGuiOverlay overlay) {
        registerAbove(other.id(), id, overlay);
    }

    private static NamedGuiOverlay named(String id, IGuiOverlay overlay) {
        return new NamedGuiOverlay(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id), overlay);
    }
}
