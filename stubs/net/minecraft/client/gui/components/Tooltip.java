// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.Tooltip): plain host for running the mod here.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A widget's hover text. */
public record Tooltip(Component message) {
    /** create. */
    public static Tooltip m_257550_(Component message) {
        return new Tooltip(message);
    }
}
