package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.cyrelio.bbetter_seasons.example.ExampleHost;

import org.junit.jupiter.api.Test;

/** Job 3: /calendar and /season print the date; with no calendar they fail. */
class Job03CalendarQueryTest {

    @Test
    void queriesPrintTheDateAndFailWithoutACalendar() {
        ExampleHost h = TestHost.fresh(TestHost.pack("crops"));
        try {
            h.server.m_129783_().setDayTime(40 * 24000L + 5);
            for (String cmd : List.of("/calendar", "/calendar query", "/season", "/season query"))
                assertEquals(List.of("[chat] It is Saturday, day 10 of Early Summer, year 1"), h.run(cmd), cmd);
            // After the server has stopped, its dispatcher still runs commands but the calendar is gone.
            h.server.stop();
            assertEquals("[chat] The calendar is not available", h.run("/calendar").get(0));
            assertEquals("[chat] The calendar is not available", h.run("/season query").get(0));
        } finally {
            TestHost.fresh(TestHost.pack("crops"));
        }
    }
}
