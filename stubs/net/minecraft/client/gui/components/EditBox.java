// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.EditBox): plain host for running the mod here.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A one-line text box: filter, max length, responder; typing appends at the end ('\b' deletes). */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setMaxLength: cuts the value when it is longer. */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) changed(value.substring(0, maxLength));
    }

    /** setValue: ignored unless the filter accepts it; cut to the max length. */
    public void m_94144_(String text) {
        if (!filter.test(text)) return;
        changed(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    /** getValue. */
    public String m_94155_() {
        return value;
    }

    /** setResponder: told of every change of the value. */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setFilter. */
    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    private void changed(String text) {
        value = text;
        if (responder != null) responder.accept(text);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        setFocused(true);
    }

    @Override
    public boolean charTyped(char c) {
        if (!focused || !f_93623_) return false;
        String next;
        if (c == '\b') next = value.isEmpty() ? value : value.substring(0, value.length() - 1);
        else if (value.length() >= maxLength) return true;
        else next = value + c;
        if (filter.test(next)) changed(next);
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280056_(font, font.m_92834_(value, width - 8) + (focused ? "_" : ""), x + 4, y + (height - 8) / 2,
                0xFFE0E0E0, true);
    }
}
