// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.Font): plain host for running the mod here.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** A fixed-width font: every character is 6 px wide, lines are 9 px high. */
public class Font {
    public static final int CHAR_WIDTH = 6;
    /** Line height. */
    public final int f_92710_ = 9;

    /** Width of a component's text. */
    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    /** Width of a plain string. */
    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** The longest prefix of the text that fits in the width. */
    public String m_92834_(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        if (text.codePointCount(0, text.length()) <= chars) return text;
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }
}
