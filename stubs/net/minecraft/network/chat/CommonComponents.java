// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.CommonComponents): plain host for running the mod here.
package net.minecraft.network.chat;

public final class CommonComponents {
    private CommonComponents() {}

    /** "Done" button label. */
    public static final Component f_130655_ = Component.m_237115_("gui.done");
    /** "Cancel" button label. */
    public static final Component f_130656_ = Component.m_237115_("gui.cancel");
}
