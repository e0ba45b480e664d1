// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.LevelRenderer): plain host for running the mod here.
package net.minecraft.client.renderer;

/** Draws the world; here it only counts the terrain re-renders that were requested. */
public class LevelRenderer {
    public int rerenders;

    /** allChanged: rebuild every chunk's terrain. */
    public void m_109818_() {
        rerenders++;
    }
}
