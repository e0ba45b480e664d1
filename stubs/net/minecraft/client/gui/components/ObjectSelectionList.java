// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.ObjectSelectionList): plain host for running the mod here.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A vertical list of fixed-height rows between top and bottom; a click on a row selects it. No scrolling. */
public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    /** The list's width. */
    protected int f_93388_;
    protected final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private E selected;
    private boolean renderBackdrop = true;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        super(0, top, width, bottom - top, Component.m_237119_());
        this.minecraft = minecraft;
        this.f_93388_ = width;
        this.itemHeight = itemHeight;
    }

    /** Whether the list's backdrop is drawn behind the rows. */
    public void m_93496_(boolean render) {
        this.renderBackdrop = render;
    }

    /** addEntry: appends a row, returns its index. */
    protected int m_7085_(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    /** children: the rows. */
    public List<E> m_6702_() {
        return entries;
    }

    /** setSelected. */
    public void m_6987_(E entry) {
        selected = entry;
    }

    /** getSelected. */
    public E m_93511_() {
        return selected;
    }

    /** getRowWidth. */
    public int m_5759_() {
        return 220;
    }

    /** getScrollbarPosition. */
    protected int m_5756_() {
        return f_93388_ / 2 + 124;
    }

    public int rowLeft() {
        return x + f_93388_ / 2 - m_5759_() / 2 + 2;
    }

    public int rowTop(int index) {
        return y + 4 + index * itemHeight;
    }

    /** The row under the point, or null. */
    public E entryAt(double mouseX, double mouseY) {
        if (mouseX < rowLeft() || mouseX >= rowLeft() + m_5759_() || mouseY < y + 4 || mouseY >= y + height) return null;
        int index = (int) Math.floor((mouseY - y - 4) / itemHeight);
        return index < entries.size() ? entries.get(index) : null;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        E entry = entryAt(mouseX, mouseY);
        if (entry == null || !entry.m_6375_(mouseX, mouseY, button)) return false;
        m_6987_(entry);
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (renderBackdrop) graphics.m_280509_(x, y, x + width, y + height, 0xFF202020);
        int left = rowLeft();
        for (int i = 0; i < entries.size(); i++) {
            int top = rowTop(i);
            if (top + itemHeight - 4 > y + height) break;
            E entry = entries.get(i);
            if (entry == selected) graphics.m_280637_(left - 2, top - 2, m_5759_(), itemHeight, 0xFFFFFFFF);
            boolean hovering = entryAt(mouseX, mouseY) == entry;
            entry.m_6311_(graphics, i, top, left, m_5759_() - 4, itemHeight - 4, mouseX, mouseY, hovering, partialTick);
        }
    }

    /** One row of the list. */
    public abstract static class Entry<E extends Entry<E>> {
        /** render(graphics, index, top, left, width, height, mouseX, mouseY, hovering, partialTick). */
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovering, float partialTick);

        /** mouseClicked. */
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            return false;
        }

        /** getNarration. */
        public abstract Component m_142172_();
    }
}
