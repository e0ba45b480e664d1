/*
 * Checks date arithmetic directly through CalendarDate and SubSeason. It then uses the time test's
 * tickTo and during helpers on the shared host to count the boundary events that time jumps post,
 * and checks that a calendar command sends every calendar field to the client. The last test
 * changes server config and, in finally, restores the values and resyncs so later tests see the
 * usual calendar.
 */
package net.cyrelio.bbetter_seasons;

import static net.cyrelio.bbetter_seasons.Job02CalendarTimeTest.during;
import static net.cyrelio.bbetter_seasons.Job02CalendarTimeTest.tickTo;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.cyrelio.bbetter_seasons.calendar.SubSeason;
import net.cyrelio.bbetter_seasons.client.ClientCalendar;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.cyrelio.bbetter_seasons.example.ExampleHost;

import org.junit.jupiter.api.Test;

/** Job 2 rules: date arithmetic, boundary events of jumps and the calendar sync packet. */
class Job02CalendarDateRulesTest {

    /**
     * Builds a date from an absolute day, a season length and a season count, with the fixed
     * arguments 1, 10 and 21, and formats it as day, season index, year, weekday and sub-season.
     */
    private static String of(long abs, int days, int seasons) {
        CalendarDate d = CalendarDate.of(abs, days, seasons, 1, 10, 21);
        return d.day() + " " + d.seasonIndex() + " " + d.year() + " " + d.weekday() + " " + d.subSeason();
    }

    @Test
    void dateArithmeticFloorsNegativeDaysAndSplitsSubSeasons() {
        // With 31 × 4 = 124-day years, -1 floors to offset 123 of the year before day 0, which is
        // year 0: season 123 / 31 = 3, day 123 % 31 + 1 = 31, LATE.
        assertEquals("31 3 0 6 LATE", of(-1, 31, 4));
        // -124 is exactly one year back, so offset 0: day 1 of season 0 in year 0.
        assertEquals("1 0 0 2 EARLY", of(-124, 31, 4));
        // A 120-day year: 95 / 30 = season 3, 95 % 30 + 1 = day 6, still year 1.
        assertEquals("6 3 1 4 EARLY", of(95, 30, 4));
        assertEquals("8 0 2 5 EARLY", of(131, 31, 4));
        // Zero or negative divisors are clamped to 1.
        assertEquals("1 0 6 5 EARLY", of(5, 0, -2));
        // The ends are inclusive: with ends 10 and 21, day 10 is still EARLY and day 21 still MID,
        // and the day after each moves on.
        assertEquals(List.of(SubSeason.EARLY, SubSeason.MID, SubSeason.MID, SubSeason.LATE),
                List.of(SubSeason.forDay(10, 10, 21), SubSeason.forDay(11, 10, 21),
                        SubSeason.forDay(21, 10, 21), SubSeason.forDay(22, 10, 21)));
    }

    @Test
    void jumpsPostOnePerBoundaryBackwardsOnlyADayAndHardSetsNothing() {
        ExampleHost h = TestHost.host();
        CalendarManager m = CalendarManager.get();
        // Starts on day 3 of season 0 of next year, so a jump of exactly three years lands on the
        // same season and sub-season.
        long start = m.toAbsDay(m.currentDate().year() + 1, 0, 3);
        tickTo(h, start);
        int y = m.currentDate().year();
        // Three years later, same season and sub-season: 12 season events, 3 year events, no sub-season event.
        List<String> seen = tickTo(h, start + 3 * 124);
        // The day event comes first and carries the whole 372-day step, 3 × 124.
        assertEquals(List.of("day " + start + ">" + (start + 372) + " 372"), seen.subList(0, 1));
        // The word>word pattern matches only season events, because day, sub and year entries have
        // a prefix and a space; 4 seasons × 3 years = 12.
        assertEquals(12, seen.stream().filter(s -> s.matches("[a-z]+>[a-z]+")).count());
        assertEquals(List.of("year " + y + ">" + (y + 1), "year " + (y + 1) + ">" + (y + 2), "year " + (y + 2) + ">" + (y + 3)),
                seen.stream().filter(s -> s.startsWith("year")).toList());
        assertEquals(0, seen.stream().filter(s -> s.startsWith("sub")).count());
        // Back over a season and a year: only the day event, with a negative step.
        assertEquals(List.of("day " + (start + 372) + ">" + (start - 40) + " -412"), tickTo(h, start - 40));
        // Boundary events are capped at 256 per jump.
        assertEquals(256, tickTo(h, start + 300 * 31).stream().filter(s -> s.matches("[a-z]+>[a-z]+")).count());
        // A hard set from the command syncs but posts nothing, then or at the next tick.
        assertEquals(List.of(), during(() -> {
            h.run("/calendar set day 7");
            h.run("tick 1");
        }));
        // No events were posted, yet the client shows day 7, which shows that the sync ran.
        assertEquals(7, ClientCalendar.getDate().day());
    }

    @Test
    void syncPacketCarriesEveryCalendarField() {
        ExampleHost h = TestHost.host();
        var c = BetterSeasonsConfig.SERVER;
        try {
            // Every field is moved off the value the finally block restores, so a field the packet
            // failed to carry would show up as a mismatch.
            c.daysPerSeason.set(40);
            c.startYear.set(7);
            c.subSeasonEarlyEnd.set(12);
            c.subSeasonMidEnd.set(30);
            c.seasonalWeather.set(false);
            // Day 31 of autumn is valid only because seasons now have 40 days, and with ends 12
            // and 30 it is LATE.
            h.run("/calendar set 9 autumn 31");
            CalendarManager m = CalendarManager.get();
            assertEquals(m.currentAbsDay(), ClientCalendar.getDate().absDay());
            assertEquals(List.of(40, 24000, 7, 12, 30), List.of(ClientCalendar.getDaysPerSeason(),
                    ClientCalendar.getTicksPerDay(), ClientCalendar.getStartYear(), ClientCalendar.getEarlyEnd(),
                    ClientCalendar.getMidEnd()));
            assertEquals(m.seasons(), ClientCalendar.getSeasons());
            assertEquals("31 2 9 LATE false", ClientCalendar.getDate().day() + " " + ClientCalendar.getDate().seasonIndex()
                    + " " + ClientCalendar.getDate().year() + " " + ClientCalendar.getDate().subSeason() + " "
                    + ClientCalendar.isSeasonalWeather());
        } finally {
            // Restores the values the other tests expect and resyncs, so the client does not keep
            // the 40-day calendar.
            c.daysPerSeason.set(31);
            c.startYear.set(1);
            c.subSeasonEarlyEnd.set(10);
            c.subSeasonMidEnd.set(21);
            c.seasonalWeather.set(true);
            CalendarManager.get().syncAll();
        }
    }
}
