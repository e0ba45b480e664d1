// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.AbstractWidget): plain host for running the mod here.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A rectangle on screen with a message; takes clicks inside it and draws itself. */
public abstract class AbstractWidget {
    protected int x, y, width, height;
    private Component message;
    /** Whether the widget reacts to clicks (drawn greyed out when false). */
    public boolean f_93623_ = true;
    public boolean visible = true;
    protected boolean focused;
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** Draws the widget when visible, then its tooltip while hovered. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        m_87963_(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null && isMouseOver(mouseX, mouseY)) {
            graphics.m_280666_(Minecraft.m_91087_().f_91062_, List.of(tooltip.message()), mouseX, mouseY);
        }
    }

    /** renderWidget: the widget's own drawing. */
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** renderScrollingString: the message centred in the widget, inset by the padding. */
    protected void m_280372_(GuiGraphics graphics, Font font, int padding, int color) {
        Component text = m_6035_();
        graphics.m_280653_(font, text, x + width / 2, y + (height - font.f_92710_) / 2, color);
    }

    /** mouseClicked: a left click inside an active widget runs onClick. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || !visible || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}

    /** Typed character while focused; true when taken. */
    public boolean charTyped(char c) { return false; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** updateWidgetNarration. */
    protected void m_168797_(NarrationElementOutput output) {}

    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean isFocused() { return focused; }

    /** getMessage. */
    public Component m_6035_() { return message; }

    /** setMessage. */
    public void m_93666_(Component message) { this.message = message; }

    /** setTooltip. */
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }

    public Tooltip getTooltip() { return tooltip; }

    /** getX / getY / getWidth / getHeight. */
    public int m_252754_() { return x; }

    public int m_252907_() { return y; }

    public int m_5711_() { return width; }

    public int m_93694_() { return height; }

    /** setX / setY / setWidth. */
    public void m_252865_(int x) { this.x = x; }

    public void m_253211_(int y) { this.y = y; }

    public void m_93674_(int width) { this.width = width; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + message.getString() + " at " + x + "," + y + " " + width + "x" + height
                + (f_93623_ ? "" : " inactive") + "]";
    }
}
