// Stand-in for Minecraft 1.20.1 (net.minecraft.client.multiplayer.ClientLevel): plain host for running the mod here.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The client's copy of the level the player is in. */
public class ClientLevel extends Level {
    public int tintCacheClears;

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** clearTintCaches: forget cached grass/foliage colours. */
    public void m_104810_() {
        tintCacheClears++;
    }
}
