/*
 * Drives the season transition overlay by rewriting its static clock through reflection, so a
 * frame can be drawn at any chosen point without waiting. nextDay pushes the server across a day
 * boundary so the calendar can move into the next season. The test covers the intro shown in a
 * fresh world, the end-then-beginning overlay when spring rolls into summer, chat lines hidden
 * while it runs, and the config switch that stops it from starting. The finally block restores the
 * switch and empties the chat lines the test added.
 */
package net.cyrelio.bbetter_seasons;

import static net.cyrelio.bbetter_seasons.config.BetterSeasonsClientConfig.CLIENT;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import net.cyrelio.bbetter_seasons.client.SeasonTransition;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

/** Job 14: the season transition overlay. */
class Job14SeasonTransitionTest {

    /** A frame drawn when the running transition is at fraction t of its duration (its clock is moved back). */
    static String frame(ExampleHost h, double t) throws Exception {
        // Both fields are static, hence the null receivers below. Setting the start to now minus t
        // times the duration puts the clock at fraction t; with a duration of d ms, t = 0.5 starts
        // it d/2 ms ago.
        Field start = SeasonTransition.class.getDeclaredField("startMillis"), length = SeasonTransition.class.getDeclaredField("durationMillis");
        start.setAccessible(true);
        length.setAccessible(true);
        start.setLong(null, System.currentTimeMillis() - (long) (t * length.getLong(null)));
        return String.join("\n", h.run("hud"));
    }

    /** The last tick of the day, then the server tick that starts the next day. */
    static void nextDay(ExampleHost h) {
        ServerLevel level = h.server.m_129783_();
        // Moves the day time to the last tick of its day. At 30000, floorDiv gives 1, so the time
        // becomes 2 * 24000 - 1 = 47999, and the single tick then reaches 48000.
        level.setDayTime((Math.floorDiv(level.m_46468_(), 24000) + 1) * 24000 - 1);
        h.run("tick 1");
    }

    @Test
    void job14IntroThenEndAndBeginningOfSeasonHidingChatAndOffByConfig() throws Exception {
        ExampleHost h = TestHost.fresh(TestHost.pack("crops"));
        Minecraft.m_91087_().m_91152_(null);
        Minecraft.m_91087_().chatLines.add(Component.m_237113_("c-chat"));
        // A fresh world starts an intro naming the year and season. At its midpoint, the chat line
        // added above must not be drawn.
        String intro = frame(h, 0.5);
        assertTrue(intro.contains("#FF7FC241 shadow \"Year 1, Spring\""), intro);
        assertFalse(intro.contains("c-chat"));
        // Drawing at fraction 1 lets the intro finish before the calendar is moved.
        frame(h, 1);
        // Day 31 is spring's last day, so the next day boundary moves the calendar into summer.
        h.run("/calendar set day 31");
        nextDay(h);
        assertTrue(SeasonTransition.isActive());
        // Before the midpoint, the overlay names the ending season in white. After it, the overlay
        // names the new season in that season's own colour, and the old name is gone.
        String end = frame(h, 0.3), begin = frame(h, 0.7);
        assertTrue(end.contains("#FFFFFFFF shadow \"The end of Spring\"") && !end.contains("c-chat"), end);
        assertTrue(begin.contains("#FFF2C438 shadow \"The beginning of Summer\"") && !begin.contains("Spring"), begin);
        // A frame at fraction 1 ends the transition, which brings the chat back and turns isActive
        // false.
        assertTrue(frame(h, 1).contains("c-chat"));
        assertFalse(SeasonTransition.isActive());
        try {
            // With the switch off, the same season change starts nothing, so chat stays visible
            // and no end text is drawn.
            CLIENT.transitionScreen.set(false);
            h.run("/calendar set day 31");
            nextDay(h);
            assertFalse(SeasonTransition.isActive());
            String off = frame(h, 0.5);
            assertTrue(off.contains("c-chat") && !off.contains("The end of"), off);
        } finally {
            CLIENT.transitionScreen.set(true);
            Minecraft.m_91087_().chatLines.clear();
        }
    }
}
