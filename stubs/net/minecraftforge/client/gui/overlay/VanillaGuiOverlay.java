// Stand-in for Forge 47 (net.minecraftforge.client.gui.overlay.VanillaGuiOverlay): plain host for running the mod here.
package net.minecraftforge.client.gui.overlay;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** The vanilla overlays (drawn before any registered by mods). */
public enum VanillaGuiOverlay {
    /** The chat panel: the last 10 of Minecraft.chatLines above the bottom-left corner; hidden with the GUI. */
    CHAT_PANEL("chat_panel", (gui, graphics, partialTick, width, height) -> {
        Minecraft mc = gui.getMinecraft();
        if (mc.f_91066_.f_92062_) return;
        List<Component> lines = mc.chatLines.subList(Math.max(0, mc.chatLines.size() - 10), mc.chatLines.size());
        int y = height - 40 - (lines.size() - 1) * 9;
        for (Component line : lines) {
            graphics.m_280614_(mc.f_91062_, line, 4, y, 0xFFFFFFFF, true);
            y += 9;
        }
    });

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id, IGuiOverlay overlay) {
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), overlay);
    }

    public ResourceLocation id() {
        return type.id();
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
