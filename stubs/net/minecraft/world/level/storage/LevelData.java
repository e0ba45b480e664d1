// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.LevelData): plain host for running the mod here.
package net.minecraft.world.level.storage;

public interface LevelData {
    /** isRaining */
    boolean m_6533_();

    /** isThundering */
    boolean m_6534_();

    /** setRaining */
    void m_5565_(boolean raining);
}
