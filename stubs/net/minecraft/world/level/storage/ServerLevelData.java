// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.ServerLevelData): plain host for running the mod here.
package net.minecraft.world.level.storage;

/** Weather state with its clocks (ticks until the weather changes). */
public interface ServerLevelData extends LevelData {
    /** getRainTime */
    int m_6531_();

    /** setRainTime */
    void m_6399_(int ticks);

    /** getClearWeatherTime */
    int m_6537_();

    /** setClearWeatherTime */
    void m_6393_(int ticks);

    /** setThundering */
    void m_5557_(boolean thundering);

    int getThunderTime();

    void setThunderTime(int ticks);
}
