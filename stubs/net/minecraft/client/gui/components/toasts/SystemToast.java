// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.toasts.SystemToast): plain host for running the mod here.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

/** A title + message notification shown in the corner. */
public record SystemToast(SystemToastIds id, Component title, Component message) {
    /** add: shows a new toast. */
    public static void m_94869_(ToastComponent toasts, SystemToastIds id, Component title, Component message) {
        toasts.add(new SystemToast(id, title, message));
    }

    @Override
    public String toString() {
        return title.getString() + (message != null ? ": " + message.getString() : "");
    }

    public enum SystemToastIds {
        TUTORIAL_HINT, NARRATOR_TOGGLE, WORLD_BACKUP, PACK_LOAD_FAILURE, WORLD_ACCESS_FAILURE, PACK_COPY_FAILURE,
        PERIODIC_NOTIFICATION, UNSECURE_SERVER_WARNING
    }
}
