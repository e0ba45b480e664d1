/*
 * Holds helpers shared by the calendar tests and checks that the calendar follows the overworld's
 * day time. A listener registered at class load turns day, sub-season, season, year and trigger
 * events into short strings, but only while during runs a block, so events from setup or other
 * tests are ignored. tickTo puts the day time one tick before a target day and runs a single tick,
 * so the whole jump is seen at once. The test reads SeasonTransition's private static fields by
 * reflection to check the transition text.
 */
package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.cyrelio.bbetter_seasons.calendar.Recurrence;
import net.cyrelio.bbetter_seasons.client.ClientCalendar;
import net.cyrelio.bbetter_seasons.client.SeasonTransition;
import net.cyrelio.bbetter_seasons.event.CalendarEventTriggerEvent;
import net.cyrelio.bbetter_seasons.event.DayChangeEvent;
import net.cyrelio.bbetter_seasons.event.SeasonChangeEvent;
import net.cyrelio.bbetter_seasons.event.SubSeasonChangeEvent;
import net.cyrelio.bbetter_seasons.event.YearChangeEvent;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;

/** Job 2: the calendar follows world time and posts its change events. */
class Job02CalendarTimeTest {

    /**
     * Cleared at the start of each during call and copied at its end, so each call returns only
     * the events of its own block.
     */
    private static final List<String> SEEN = new ArrayList<>();
    private static boolean listening;

    static {
        // Listens to every Event type; record picks out the calendar events by instanceof.
        MinecraftForge.EVENT_BUS.addListener(Event.class, Job02CalendarTimeTest::record);
    }

    /**
     * For example, a day change from absolute day 5 to 31 records "day 5>31 26"; seasons are
     * recorded by the path of their ids.
     */
    private static void record(Event e) {
        if (!listening) return;
        if (e instanceof DayChangeEvent d)
            SEEN.add("day " + d.getOldDate().absDay() + ">" + d.getNewDate().absDay() + " " + d.getDaysPassed());
        else if (e instanceof SubSeasonChangeEvent s) SEEN.add("sub " + s.getOldSubSeason() + ">" + s.getNewSubSeason());
        else if (e instanceof SeasonChangeEvent s) SEEN.add(s.getOldSeason().m_135815_() + ">" + s.getNewSeason().m_135815_());
        else if (e instanceof YearChangeEvent y) SEEN.add("year " + y.getOldYear() + ">" + y.getNewYear());
        else if (e instanceof CalendarEventTriggerEvent t) SEEN.add("trigger " + t.getCalendarEvent().getTitle() + " " + t.getDate().absDay());
    }

    /** The calendar events posted while {@code r} runs. */
    static List<String> during(Runnable r) {
        SEEN.clear();
        listening = true;
        try {
            r.run();
        } finally {
            // Reset in finally, so an assertion thrown inside r cannot leave recording on for
            // later code.
            listening = false;
        }
        // An immutable copy, so the next call clearing SEEN does not change an earlier result.
        return List.copyOf(SEEN);
    }

    /** Sets the overworld's day time so that the next server tick lands on {@code absDay}, and ticks. */
    static List<String> tickTo(ExampleHost h, long absDay) {
        CalendarManager m = CalendarManager.get();
        long offset = m.savedData().getDayOffset();
        return during(() -> {
            // The day time is set one tick short of (absDay - offset) × ticksPerDay; for example,
            // with offset 0 and 24000 ticks per day, absDay 31 sets 743999 and the tick reaches
            // 744000.
            h.server.m_129783_().setDayTime((absDay - offset) * m.ticksPerDay() - 1);
            h.run("tick 1");
        });
    }

    static ResourceLocation season(String name) {
        return new ResourceLocation("bbetter_seasons", name);
    }

    /**
     * Builds a one-time event of the general type with a random id and an empty description and
     * tag; the two nulls are passed through as given.
     */
    static CalendarEvent event(String title, String season, int day, int year, UUID owner) {
        return new CalendarEvent(UUID.randomUUID(), new ResourceLocation("bbetter_seasons", "general"), title, "",
                season(season), day, Recurrence.ONE_TIME, year, null, null, owner, new CompoundTag());
    }

    private static String transition(String field) throws ReflectiveOperationException {
        Field f = SeasonTransition.class.getDeclaredField(field);
        f.setAccessible(true);
        // Component fields become their plain text, and anything else goes through String.valueOf,
        // so a boolean field such as intro reads true or false.
        return f.get(null) instanceof Component c ? c.getString() : String.valueOf(f.get(null));
    }

    @Test
    void calendarFollowsWorldTimeAndPostsEventsPerBoundary() throws Exception {
        ExampleHost h = TestHost.fresh(TestHost.pack("crops"));
        // The first observed day (already day 5 of the world) only syncs.
        assertEquals(List.of(), tickTo(h, 5));
        assertEquals(5, ClientCalendar.getDate().absDay());
        assertEquals(List.of(), during(() -> h.run("tick 100")));

        // Day 31 is the first day of the second season (31 / 31 = 1), so one season event follows
        // the day event, which has 26 days passed.
        assertEquals(List.of("day 5>31 26", "spring>summer"), tickTo(h, 31));
        assertEquals("false The end of Spring The beginning of Summer",
                transition("intro") + " The end of " + transition("oldName") + " The beginning of " + transition("newName"));

        // Year 2 starts at day 124, winter is season 3 (+93) and day 12 adds 11, so the event
        // falls on day 228, the target of the next jump.
        BetterSeasonsAPI.addEvent(h.server.m_129783_(), event("Fair", "winter", 12, 2, null));
        // 31 (summer, year 1) -> 228 (day 12 of winter, year 2): six season boundaries and one year.
        assertEquals(List.of("day 31>228 197", "sub EARLY>MID", "summer>autumn", "autumn>winter", "winter>spring",
                "spring>summer", "summer>autumn", "autumn>winter", "year 1>2", "trigger Fair 228"), tickTo(h, 228));
        assertEquals(228, ClientCalendar.getDate().absDay());
        assertEquals(2, ClientCalendar.getDate().year());
        // One transition for the whole jump, from the season before the last boundary.
        assertEquals("Autumn>Winter", transition("oldName") + ">" + transition("newName"));
    }
}
