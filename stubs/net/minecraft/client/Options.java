// Stand-in for Minecraft 1.20.1 (net.minecraft.client.Options): plain host for running the mod here.
package net.minecraft.client;

/** The client options the mod reads. */
public class Options {
    /** hideGui (F1). */
    public boolean f_92062_;
    /** renderDebug: the debug screen (F3) is up. */
    public boolean f_92063_;
}
