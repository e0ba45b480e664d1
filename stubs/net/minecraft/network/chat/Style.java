// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.Style): plain host for running the mod here.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, false, false);
    private final Integer color;
    private final boolean bold, italic;

    private Style(Integer color, boolean bold, boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    /** RGB colour or null. */
    public Integer getColor() { return color; }
    public boolean isBold() { return bold; }
    public boolean isItalic() { return italic; }

    /** This style with the RGB colour. */
    public Style m_178520_(int rgb) {
        return new Style(rgb & 0xFFFFFF, bold, italic);
    }

    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return EMPTY;
        if (f.isColor()) return new Style(f.getColor(), bold, italic);
        return new Style(color, bold || f == ChatFormatting.BOLD, italic || f == ChatFormatting.ITALIC);
    }
}
