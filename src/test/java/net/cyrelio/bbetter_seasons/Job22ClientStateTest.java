/*
 * Checks that client snow and the seasonal color mapping follow the world's date, reset when the
 * player leaves the world, and return after rejoining and respawning. Winter, set by command, maps
 * 0x91BD59 to 0xAFD7DE with snow on. After leaveWorld the color passes through unchanged and snow
 * is off. After a rejoin and respawn both are computed again from the server date. The final
 * spring respawn shows this recomputation also turns snow off.
 */
package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.cyrelio.bbetter_seasons.client.SeasonalTint;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.cyrelio.bbetter_seasons.weather.SeasonalWeather;
import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** Job 22: client state across logging out and respawning. */
class Job22ClientStateTest {

    @Test
    void job22LogoutClearsTintAndSnowAndRespawnRecomputesThem() {
        ExampleHost h = TestHost.fresh(TestHost.pack("crops"));
        Minecraft mc = Minecraft.m_91087_();
        h.run("/calendar set 1 winter 16");
        assertTrue(SeasonalWeather.isClientSnowing());
        assertEquals(0xAFD7DE, SeasonalTint.apply(0x91BD59));
        mc.leaveWorld();
        assertFalse(SeasonalWeather.isClientSnowing());
        assertEquals(0x91BD59, SeasonalTint.apply(0x91BD59));
        mc.joinWorld(Level.OVERWORLD, h.player.getGameProfile(), 4);
        mc.respawn();
        assertTrue(SeasonalWeather.isClientSnowing());
        assertEquals(0xAFD7DE, SeasonalTint.apply(0x91BD59));
        h.run("/calendar set 1 spring 16");
        mc.respawn();
        assertFalse(SeasonalWeather.isClientSnowing());
    }
}
