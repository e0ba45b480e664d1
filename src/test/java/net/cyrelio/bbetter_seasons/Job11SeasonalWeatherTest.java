package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.*;

import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.cyrelio.bbetter_seasons.weather.SeasonalWeather;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.PrimaryLevelData;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 11: seasonal weather, driven by the server tick. */
class Job11SeasonalWeatherTest {
    /**
     * Set by each test from TestHost.fresh; tick always uses it.
     */
    static ExampleHost h;

    /**
     * Casts the level's data to PrimaryLevelData so the weather clocks can be read and set
     * directly.
     */
    static PrimaryLevelData data(Level l) { return (PrimaryLevelData) l.m_6106_(); }

    /** Sets raining/thundering and the rain and clear clocks, then runs one server tick. */
    static PrimaryLevelData tick(boolean rain, boolean thunder, int rainTime, int clearTime) {
        PrimaryLevelData d = data(h.server.m_129783_());
        d.m_5565_(rain);
        d.m_5557_(thunder);
        d.m_6399_(rainTime);
        d.m_6393_(clearTime);
        h.run("tick 1");
        return d;
    }

    /**
     * Restores the crops pack, since the second test leaves the s2-seasons pack loaded.
     */
    @AfterAll static void restore() { TestHost.fresh(TestHost.pack("crops")); }

    @Test
    void snowSeasonKeepsSeasonalDimensionsRainingAndSnowing() {
        h = TestHost.fresh();
        ServerLevel ow = h.server.m_129783_(), nether = h.server.getLevel(Level.NETHER);
        h.run("/season set winter");
        // The test starts dry with the first clock at 50000; a single winter tick makes the
        // overworld rain, while the nether, not a seasonal dimension, stays dry.
        PrimaryLevelData d = tick(false, false, 50000, 0);
        assertTrue(d.m_6533_());
        assertFalse(data(nether).m_6533_());
        assertTrue(SeasonalWeather.isSnowing(ow));
        assertFalse(SeasonalWeather.isSnowing(nether));
        // The client level reports snow too, which shows the sync ran within the same tick.
        assertTrue(SeasonalWeather.isSnowing(Minecraft.m_91087_().f_91073_)); // client flag from the sync
        h.run("tick 3000"); // the vanilla cycle would end this rain; the season tops it up
        assertTrue(d.m_6533_());
        // as ServerLevelWeatherMixin (tickChunk) and BiomeWeatherMixin (getPrecipitationAt) call it
        SeasonalWeather.beginConversion(SeasonalWeather.isSnowing(ow));
        try {
            assertEquals(Biome.Precipitation.SNOW, SeasonalWeather.convert(Biome.PLAINS.getPrecipitationAt(new BlockPos(0, 64, 0))));
        } finally {
            SeasonalWeather.endConversion();
        }
        assertEquals(Biome.Precipitation.RAIN, SeasonalWeather.convert(Biome.Precipitation.RAIN));
        h.run("/season set spring");
        // One tick after switching to spring clears the snowing flag on both the server and the
        // client.
        h.run("tick 1");
        assertFalse(SeasonalWeather.isSnowing(ow));
        assertFalse(SeasonalWeather.isSnowing(Minecraft.m_91087_().f_91073_));
    }

    @Test
    void enforcementBranchesForRainClearAndDisabledWeather() {
        h = TestHost.fresh(TestHost.pack("s2-seasons")); // b clear, a rain, c vanilla, d snow
        // Season b is clear: rain and thunder set with 5000 ticks are stopped in one tick.
        assertFalse(tick(true, true, 5000, 0).m_6533_());
        PrimaryLevelData d = data(h.server.m_129783_());
        assertFalse(d.m_6534_());
        // The clock reads 2400 after the clear season stops the rain.
        assertEquals(2400, d.m_6537_());
        // 5000 minus one tick gives 4999, so a long enough clock is left alone, while 100 is
        // raised to 2400.
        assertEquals(4999, tick(false, false, 0, 5000).m_6537_()); // enough clear time: untouched
        assertEquals(2400, tick(false, false, 0, 100).m_6537_());
        h.run("/season set a");
        // Season a is rain: starting dry, the world rains after one tick, and the clocks are set
        // to 0 and 2400.
        assertTrue(tick(false, false, 50000, 5000).m_6533_());
        assertEquals(0, d.m_6537_());
        assertEquals(2400, d.m_6531_());
        assertFalse(SeasonalWeather.isSnowing(h.server.m_129783_()));
        // A rain clock of 5000 just ticks down to 4999, while one of 100 is raised to 2400.
        assertEquals(4999, tick(true, false, 5000, 0).m_6531_()); // enough rain left: untouched
        assertEquals(2400, tick(true, false, 100, 0).m_6531_());
        // With the game rule f_46150_ set to false, the rain season forces no rain; the next line
        // switches it back on.
        h.server.m_129783_().m_46469_().getRule(GameRules.f_46150_).set(false);
        assertFalse(tick(false, false, 50000, 5000).m_6533_());
        h.server.m_129783_().m_46469_().getRule(GameRules.f_46150_).set(true);
        // The finally block switches seasonalWeather back on even if the assertion fails.
        BetterSeasonsConfig.SERVER.seasonalWeather.set(false);
        try {
            assertFalse(tick(false, false, 50000, 5000).m_6533_());
        } finally {
            BetterSeasonsConfig.SERVER.seasonalWeather.set(true);
        }
        // Season c is vanilla, so the season forces nothing and the world stays dry.
        h.run("/season set c");
        assertFalse(tick(false, false, 50000, 5000).m_6533_());
    }
}
