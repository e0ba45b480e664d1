// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.narration.NarrationElementOutput): plain host for running the mod here.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

/** Collects what a widget narrates. */
public interface NarrationElementOutput {
    /** add(type, text). */
    void m_169146_(NarratedElementType type, Component text);
}
