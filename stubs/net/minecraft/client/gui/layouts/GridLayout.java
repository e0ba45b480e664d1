// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.layouts.GridLayout): plain host for running the mod here.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

/** Widgets placed in rows and columns; arrange() positions them. */
public class GridLayout {
    private record Cell(AbstractWidget widget, int row, int column) {}

    private final List<Cell> cells = new ArrayList<>();

    /** addChild(widget, row, column). */
    public <T extends AbstractWidget> T m_264379_(T widget, int row, int column) {
        cells.add(new Cell(widget, row, column));
        return widget;
    }

    /** visitChildren. */
    public void m_264090_(Consumer<AbstractWidget> visitor) {
        for (Cell cell : cells) visitor.accept(cell.widget());
    }

    /** Places the rows 4 px apart and the columns 8 px apart, horizontally centred on centerX, from top. */
    public void arrange(int centerX, int top) {
        int rows = 0, cols = 0;
        for (Cell c : cells) {
            rows = Math.max(rows, c.row() + 1);
            cols = Math.max(cols, c.column() + 1);
        }
        int[] rowH = new int[rows], colW = new int[cols];
        for (Cell c : cells) {
            rowH[c.row()] = Math.max(rowH[c.row()], c.widget().m_93694_());
            colW[c.column()] = Math.max(colW[c.column()], c.widget().m_5711_());
        }
        int total = -8;
        for (int w : colW) total += w + 8;
        for (Cell c : cells) {
            int x = centerX - total / 2, y = top;
            for (int i = 0; i < c.column(); i++) x += colW[i] + 8;
            for (int i = 0; i < c.row(); i++) y += rowH[i] + 4;
            c.widget().m_252865_(x);
            c.widget().m_253211_(y);
        }
    }
}
