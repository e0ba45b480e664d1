package net.cyrelio.bbetter_seasons.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * A button whose label is drawn without a drop shadow.
 */
public class ShadowlessButton extends Button {

    public ShadowlessButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message, onPress, Button.f_252438_);
    }

    // Draws the label without shadow: centred, or left-aligned at the padding when it is too wide,
    // and vertically centred by the font's line height.
    @Override
    protected void m_280372_(GuiGraphics graphics, Font font, int padding, int color) {
        Component message = m_6035_();
        int textWidth = font.m_92852_(message);
        int available = m_5711_() - padding * 2;
        // A label wider than the space inside the padding starts at the left padding instead of
        // being centred, so its beginning stays visible.
        int x = textWidth > available
                ? m_252754_() + padding
                : m_252754_() + (m_5711_() - textWidth) / 2;
        // For example, a height of 20 and a line height of 9 put the text 5 pixels below the top.
        int y = m_252907_() + (m_93694_() - font.f_92710_) / 2;
        graphics.m_280614_(font, message, x, y, color, false);
    }
}
