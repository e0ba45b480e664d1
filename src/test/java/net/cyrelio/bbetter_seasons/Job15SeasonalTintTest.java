/*
 * Tests the seasonal grass and foliage tint at two levels. Through the host, calendar commands
 * change the season and the client's rerenders counter shows when terrain is rebuilt. Directly,
 * SeasonalTint.compute is called with season lists. The first test also turns off the client
 * switch and narrows the server's seasonal dimension list. It restores both, and the calendar, in
 * its finally block because the configs are shared statics.
 */
package net.cyrelio.bbetter_seasons;

import static net.cyrelio.bbetter_seasons.config.BetterSeasonsClientConfig.CLIENT;
import static net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.calendar.SeasonManager;
import net.cyrelio.bbetter_seasons.calendar.SeasonWeather;
import net.cyrelio.bbetter_seasons.client.SeasonalTint;
import net.cyrelio.bbetter_seasons.client.SeasonalTint.Tint;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/** Job 15: the seasonal grass and foliage tint. */
class Job15SeasonalTintTest {
    /**
     * The base colour passed to SeasonalTint.apply in every check, given as 24-bit RGB without
     * alpha.
     */
    static final int GRASS = 0x91BD59;

    @Test
    void job15TintBlendsTowardSeasonAndRerendersOnVisibleChangeOnly() {
        ExampleHost h = TestHost.fresh(TestHost.pack("crops"));
        // Day 16 is the middle of a 31-day season, so the tint is winter's own. The red channel,
        // for example, is 0x91 + 0.85 × (0xB4 − 0x91) = 145 + 0.85 × 35 = 174.75, which becomes
        // 175 = 0xAF.
        h.run("/calendar set 1 winter 16");
        // Mid-season the tint is the season's own: winter 0xB4DCF5 at 0.85, summer 0x3FA83A at 0.30.
        assertEquals(0xAFD7DE, SeasonalTint.apply(GRASS));
        // Repeating the same date must not rebuild terrain, while switching season rebuilds
        // exactly once.
        int rerenders = Minecraft.m_91087_().f_91060_.rerenders;
        h.run("/calendar set 1 winter 16");
        assertEquals(rerenders, Minecraft.m_91087_().f_91060_.rerenders);
        h.run("/calendar set 1 summer 16");
        assertEquals(rerenders + 1, Minecraft.m_91087_().f_91060_.rerenders);
        // Alpha passes through unchanged. Summer at 0.30 gives red 145 + 0.30 × (63 − 145) =
        // 120.4, which becomes 0x78, and the high byte stays 0xFF.
        assertEquals(0xFF78B750, SeasonalTint.apply(0xFF000000 | GRASS));
        // A day at a time from mid-spring to mid-summer, the terrain never lags a visible step behind the tint.
        h.run("/calendar set 1 spring 16");
        // built holds the tint the terrain was last rebuilt with. It starts at mid-spring,
        // matching the rebuild caused by the command above.
        int built = SeasonalTint.apply(GRASS), rebuilds = 0;
        // Days 17 to 47 cover spring 17 to 31 and then summer 1 to 16.
        for (int day = 17; day <= 31 + 16; day++) {
            rerenders = Minecraft.m_91087_().f_91060_.rerenders;
            h.run("/calendar set 1 " + (day > 31 ? "summer " + (day - 31) : "spring " + day));
            // A rise in the counter means terrain was rebuilt, so the tint now baked into it is
            // the current one.
            if (Minecraft.m_91087_().f_91060_.rerenders > rerenders) {
                built = SeasonalTint.apply(GRASS);
                rebuilds++;
            }
            // Shifts 0, 8 and 16 pick the blue, green and red bytes. Each must stay within 2 of
            // the live tint, so the terrain is rebuilt before the drift grows larger.
            for (int shift = 0; shift <= 16; shift += 8)
                assertTrue(Math.abs((built >> shift & 0xFF) - (SeasonalTint.apply(GRASS) >> shift & 0xFF)) < 3, "day " + day);
        }
        // More than one rebuild shows the change is spread over the days rather than made in a
        // single jump at the season boundary.
        assertTrue(rebuilds > 1);
        // Kept so the finally block can put the shared server config back.
        List<? extends String> dimensions = SERVER.seasonalDimensions.get();
        try {
            CLIENT.seasonalColors.set(false);
            h.run("/calendar set 1 winter 16");
            assertEquals(GRASS, SeasonalTint.apply(GRASS));
            CLIENT.seasonalColors.set(true);
            // With the list holding only the nether, apply returns the colour untouched even in
            // autumn.
            SERVER.seasonalDimensions.set(List.of("minecraft:the_nether"));
            h.run("/calendar set 1 autumn 16");
            assertEquals(GRASS, SeasonalTint.apply(GRASS));
        } finally {
            CLIENT.seasonalColors.set(true);
            SERVER.seasonalDimensions.set(dimensions);
            // Moves the calendar back to spring day 1 once the settings are restored.
            h.run("/calendar set 1 spring 1");
        }
    }

    @Test
    void job15TintMathsBlendsNeighboursWrapsAndBorrowsColour() {
        List<Season> d = SeasonManager.DEFAULTS;
        // Arguments are season list, season index, day and season length. Day 16 of 31 is the
        // midpoint, so summer's own colour and strength come back unblended.
        assertEquals(new Tint(0x3FA83A, 0.30f), SeasonalTint.compute(d, 1, 16, 31));
        // Day 1 of 10 in spring sits 55% of the way from winter to spring.
        Tint wrap = SeasonalTint.compute(d, 0, 1, 10);
        // Index 0 is the first season, so its early days blend back with the last season in the
        // list, which wraps to winter.
        assertEquals(0x95E7A0, wrap.color());
        assertEquals(0.6025f, wrap.strength(), 1e-5);
        // A season given its own colour, 0xFF0000 at strength 1. The plain season below is built
        // without one.
        Season red = new Season(new ResourceLocation("c", "red"), "red", 0, 0, null, 0xFF0000, 1f, SeasonWeather.VANILLA);
        // Day 3 of 4 in red lies past its midpoint, 12.5% of the way toward plain. Strength
        // therefore falls from 1 to 0.875, while the colour stays red because plain adds none.
        Season plain = new Season(new ResourceLocation("c", "plain"), "plain", 0, 1, null);
        // Fading into an untinted season lowers the strength only; two untinted seasons give none.
        assertEquals(new Tint(0xFF0000, 0.875f), SeasonalTint.compute(List.of(red, plain), 0, 3, 4));
        assertEquals(Tint.NONE, SeasonalTint.compute(List.of(plain, plain), 0, 3, 4));
        // An empty season list also gives Tint.NONE instead of failing.
        assertEquals(Tint.NONE, SeasonalTint.compute(List.of(), 0, 3, 4));
    }
}
