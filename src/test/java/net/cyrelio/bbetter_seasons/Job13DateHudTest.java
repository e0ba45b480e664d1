/*
 * Checks the date HUD by drawing it through the example host, then reading back the black,
 * unshadowed text lines and the bounds that BetterSeasonsClientAPI.getHudBounds reports. Every
 * test changes shared client config and two client flags on MC. restore therefore runs after each
 * test, and the hide loop also calls it to undo each toggle before the next one.
 */
package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.cyrelio.bbetter_seasons.client.BetterSeasonsClientAPI;
import net.cyrelio.bbetter_seasons.client.BetterSeasonsClientAPI.HudBounds;
import net.cyrelio.bbetter_seasons.client.HudCorner;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static net.cyrelio.bbetter_seasons.config.BetterSeasonsClientConfig.CLIENT;

/** Job 13: the date HUD overlay. */
class Job13DateHudTest {
    static final Minecraft MC = Minecraft.m_91087_();

    @AfterEach
    void restore() {
        CLIENT.hudEnabled.set(true);
        CLIENT.hudCorner.set(HudCorner.TOP_LEFT);
        CLIENT.hudScale.set(1.0);
        // Clears both client flags that the hide loop switches on one at a time.
        MC.f_91066_.f_92062_ = MC.f_91066_.f_92063_ = false;
    }

    /** A world at year 3, autumn day 12 (a Sunday), with no screen open. */
    static ExampleHost world() {
        ExampleHost h = TestHost.fresh(TestHost.pack("crops"));
        MC.m_91152_(null);
        h.run("/calendar set 3 autumn 12");
        return h;
    }

    /** The HUD's drawn text: black, no shadow. */
    static List<String> hud(ExampleHost h) {
        // The host's hud command returns every draw call of a frame. Keeping only lines with the
        // #FF000000 colour followed by a space leaves the HUD's two text lines.
        return h.run("hud").stream().filter(l -> l.contains("#FF000000 ")).toList();
    }

    @Test
    void job13HudDrawsTwoLinesAndHidesWhenOffOrGuiHiddenOrDebug() {
        ExampleHost h = world();
        // Text sits 4 px inside the 6 px margin (10 = 6 + 4), and the second line is drawn 9 px
        // below the first.
        assertEquals(List.of("text 10,10 #FF000000 \"Sunday, day 12, year 3\"", "text 10,19 #FF000000 \"Mid Autumn\""), hud(h));
        assertEquals(new HudBounds(6, 6, 140, 26), BetterSeasonsClientAPI.getHudBounds());
        // Each of the three switches must, on its own, hide both lines and empty the bounds. The
        // size check at the top of each pass proves the previous toggle was undone.
        for (Runnable off : List.<Runnable>of(() -> CLIENT.hudEnabled.set(false), () -> MC.f_91066_.f_92062_ = true,
                () -> MC.f_91066_.f_92063_ = true)) {
            assertEquals(2, hud(h).size());
            off.run();
            assertEquals(List.of(), hud(h));
            assertTrue(BetterSeasonsClientAPI.getHudBounds().isEmpty());
            restore();
        }
    }

    @Test
    void job13LayoutRulesCornersMarginAndScaleRoundingUp() {
        ExampleHost h = world();
        // Rows are read by corner.ordinal(), so their order must follow HudCorner's declaration
        // order. The right and bottom values imply a 427 x 240 drawing area: 427 - 6 - 140 = 281
        // and 240 - 6 - 26 = 208.
        int[][] expected = {{6, 6}, {281, 6}, {6, 208}, {281, 208}};
        for (HudCorner corner : HudCorner.values()) {
            CLIENT.hudCorner.set(corner);
            h.run("hud");
            int[] xy = expected[corner.ordinal()];
            assertEquals(new HudBounds(xy[0], xy[1], 140, 26), BetterSeasonsClientAPI.getHudBounds(), corner.name());
        }
        // 140 x 26 at 1.125 is 157.5 x 29.25: rounded up to 158 x 30, then kept 6 px from the edges.
        CLIENT.hudScale.set(1.125);
        assertEquals("text 268,209 scale 1.125 #FF000000 \"Sunday, day 12, year 3\"", hud(h).get(0));
        // The loop leaves the last corner set, the bottom-right one in the table. The rounded-up
        // size then gives 427 - 6 - 158 = 263 and 240 - 6 - 30 = 204.
        assertEquals(new HudBounds(263, 204, 158, 30), BetterSeasonsClientAPI.getHudBounds());
    }
}
