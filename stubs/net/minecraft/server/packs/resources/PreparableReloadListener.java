// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.PreparableReloadListener): plain host for running the mod here.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Reads what the listener needs from the manager and applies it. */
    void reload(ResourceManager manager);
}
