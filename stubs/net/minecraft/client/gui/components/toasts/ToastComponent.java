// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.toasts.ToastComponent): plain host for running the mod here.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

/** Keeps every toast shown, oldest first. */
public class ToastComponent {
    private final List<SystemToast> toasts = new ArrayList<>();

    public void add(SystemToast toast) {
        toasts.add(toast);
    }

    public List<SystemToast> list() {
        return toasts;
    }
}
