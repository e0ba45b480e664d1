// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.tabs.GridLayoutTab): plain host for running the mod here.
package net.minecraft.client.gui.components.tabs;

import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.network.chat.Component;

/** A screen tab whose widgets sit in a grid layout. */
public class GridLayoutTab {
    private final Component title;
    /** The tab's grid. */
    protected final GridLayout f_267367_ = new GridLayout();

    public GridLayoutTab(Component title) {
        this.title = title;
    }

    public Component title() { return title; }

    public GridLayout layout() { return f_267367_; }
}
