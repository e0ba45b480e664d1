package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

/** Job 10: day-change chat notifications for events today and up to leadDays ahead. */
class Job10ChatNotificationsTest {

    /** The s1 chat lines shown when the world's time reaches the next day. */
    private static List<String> nextDay(ExampleHost h) {
        ServerLevel ow = h.server.m_129783_();
        int tpd = CalendarManager.get().ticksPerDay();
        // Jumps to one tick before the next day boundary. If ticksPerDay were 24000 and the time
        // 30000: floorDiv gives 1, so the time becomes (1 + 1) × 24000 − 1 = 47999, and the next
        // tick crosses the boundary. floorDiv also rounds negative times down.
        ow.setDayTime((Math.floorDiv(ow.m_46468_(), tpd) + 1) * tpd - 1);
        // Only lines containing "s1 " are kept, so announcements for events outside this class are
        // ignored.
        return h.run("tick 1").stream().filter(l -> l.contains("s1 ")).toList();
    }

    @Test
    void dayChangeAnnouncesEventsWithinLeadDaysUnlessDisabled() {
        ExampleHost h = TestHost.host();
        CalendarManager m = CalendarManager.get();
        h.run("tick 1");
        long next = m.currentAbsDay() + 1;
        List<CalendarEvent> added = new ArrayList<>();
        try {
            // E0 to E3 fall on the four days after the current one, each at its own season, day
            // and year from dateOf.
            for (int k = 0; k <= 3; k++) {
                CalendarDate d = m.dateOf(next + k);
                CalendarEvent e = Job02CalendarTimeTest.event("s1 E" + k, m.seasons().get(d.seasonIndex()).id().m_135815_(),
                        d.day(), d.year(), null);
                BetterSeasonsAPI.addEvent(h.server.m_129783_(), e);
                added.add(e);
            }
            // After one day change, E0 is today and E1 and E2 are one and two days away; E3, three
            // days away, is not announced.
            assertEquals(List.of("[chat] Today: s1 E0", "[chat] Days until s1 E1: 1", "[chat] Days until s1 E2: 2"), nextDay(h));
            BetterSeasonsConfig.SERVER.chatNotifications.set(false);
            assertEquals(List.of(), nextDay(h));
        } finally {
            // The finally block switches notifications back on and removes the four events even if
            // an assertion fails, since they live in the shared world.
            BetterSeasonsConfig.SERVER.chatNotifications.set(true);
            added.forEach(e -> BetterSeasonsAPI.removeEvent(h.server.m_129783_(), e.getId()));
        }
    }
}
