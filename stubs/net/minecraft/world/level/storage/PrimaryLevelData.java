// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.PrimaryLevelData): plain host for running the mod here.
package net.minecraft.world.level.storage;

/**
 * Holds only the weather flags and clocks, unlike Minecraft's PrimaryLevelData, which also carries
 * spawn, time, difficulty and game rules.
 */
public class PrimaryLevelData implements ServerLevelData {
    private boolean raining, thundering;
    private int rainTime, thunderTime, clearWeatherTime;

    @Override public boolean m_6533_() { return raining; }
    @Override public boolean m_6534_() { return thundering; }
    @Override public void m_5565_(boolean value) { raining = value; }
    @Override public void m_5557_(boolean value) { thundering = value; }
    @Override public int m_6531_() { return rainTime; }
    @Override public void m_6399_(int ticks) { rainTime = ticks; }
    @Override public int m_6537_() { return clearWeatherTime; }
    @Override public void m_6393_(int ticks) { clearWeatherTime = ticks; }
    @Override public int getThunderTime() { return thunderTime; }
    @Override public void setThunderTime(int ticks) { thunderTime = ticks; }

    public void copyFrom(PrimaryLevelData other) {
        raining = other.raining;
        thundering = other.thundering;
        rainTime = other.rainTime;
        thunderTime = other.thunderTime;
        clearWeatherTime = other.clearWeatherTime;
    }
}
