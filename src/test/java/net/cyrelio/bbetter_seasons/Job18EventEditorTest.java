/*
 * Takes an event through the editor reached from the calendar screen: creation with validation,
 * then update, then delete. After each step it checks both the server's saved events and the
 * client's synced copy. It reuses the job 17 click and type helpers, so every action goes through
 * a drawn frame and a real click.
 */
package net.cyrelio.bbetter_seasons;

import static net.cyrelio.bbetter_seasons.Job17CalendarScreenTest.MC;
import static net.cyrelio.bbetter_seasons.Job17CalendarScreenTest.fill;
import static net.cyrelio.bbetter_seasons.Job17CalendarScreenTest.press;
import static net.cyrelio.bbetter_seasons.Job17CalendarScreenTest.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarEventSavedData;
import net.cyrelio.bbetter_seasons.calendar.Recurrence;
import net.cyrelio.bbetter_seasons.client.BetterSeasonsClientAPI;
import net.cyrelio.bbetter_seasons.client.ClientEvents;
import net.cyrelio.bbetter_seasons.client.EventEditScreen;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import org.junit.jupiter.api.Test;

/** Job 18: the event editor. */
class Job18EventEditorTest {

    /**
     * Reads the server-side saved events for the host's level.
     */
    static List<CalendarEvent> saved(ExampleHost h) {
        return CalendarEventSavedData.get(h.server.m_129783_()).getEvents();
    }

    @Test
    void job18EditorValidatesCyclesAndSavesUpdatesDeletesThroughServer() {
        ExampleHost h = TestHost.fresh(TestHost.pack("crops"));
        h.run("/calendar set 2 spring 3");
        BetterSeasonsClientAPI.openCalendar();
        press(h, "Add Event");
        fill(h, "Title", "c-fair");
        fill(h, "Description", "stalls");
        // Cycle buttons show the current value and advance on each press. Two presses on Type end
        // on Holiday, one on Season moves to Summer, and one on Repeats yearly gives one-time.
        press(h, "Type: Birthday");
        press(h, "Type: Festival");
        press(h, "Season: Spring");
        press(h, "Repeats yearly");
        // An empty year is enough to disable Save.
        fill(h, "Year", "");
        assertFalse(widget("Save").f_93623_);
        fill(h, "Year", "3");
        // Each invalid day (above 31, zero or empty) keeps the editor open with Save disabled,
        // saves nothing and draws the Day label in red.
        for (String day : List.of("32", "0", "")) {
            fill(h, "Day", day);
            press(h, "Save");
            assertTrue(MC.screen instanceof EventEditScreen && !widget("Save").f_93623_ && saved(h).isEmpty(), day);
            assertTrue(h.run("screen").contains("text 244,50 #FFFF5555 \"Day (1-31)\""));
        }
        // Typing 7x still yields day 7, as the saved event shows, and enables Save.
        fill(h, "Day", "7x");
        assertTrue(widget("Save").f_93623_);
        press(h, "Save");
        CalendarEvent e = saved(h).get(0);
        // The owner is the player who saved the event, and the year typed earlier survives the day
        // retries.
        assertEquals(List.of("c-fair", "stalls", "bbetter_seasons:holiday", "bbetter_seasons:summer", 7, 3, Recurrence.ONE_TIME, h.player.m_20148_()),
                List.of(e.getTitle(), e.getDescription(), e.getType().toString(), e.getSeason().toString(), e.getDay(), e.getYear(),
                        e.getRecurrence(), e.getOwner()));
        assertEquals(List.of(e.getId()), ClientEvents.all().stream().map(CalendarEvent::getId).toList());
        // Moving to year 3 and paging from spring to summer brings the one-time event on screen,
        // so its day can be selected.
        h.run("/calendar set year 3");
        Job17CalendarScreenTest.clickText(h, "▶");
        Job17CalendarScreenTest.clickText(h, "7");
        press(h, "Edit");
        // An existing event's editor shows its saved values on the buttons and adds Delete after
        // Cancel.
        assertEquals("[Title, Description, Type: Holiday, Season: Summer, Day, Year, Once, Save, Cancel, Delete]",
                MC.screen.widgets().stream().map(w -> w.m_6035_().getString()).toList().toString());
        fill(h, "Title", "c-feast");
        press(h, "Save");
        // Saving an edit replaces the title in place: there is still one event with the same id,
        // and the client copy follows.
        assertEquals(List.of("c-feast"), saved(h).stream().map(CalendarEvent::getTitle).toList());
        assertEquals(e.getId(), saved(h).get(0).getId());
        assertEquals("c-feast", ClientEvents.all().get(0).getTitle());
        Job17CalendarScreenTest.clickText(h, "▶");
        Job17CalendarScreenTest.clickText(h, "7");
        press(h, "Edit");
        press(h, "Delete");
        // Deleting from the editor clears both the server and client stores.
        assertTrue(saved(h).isEmpty() && ClientEvents.all().isEmpty());
        MC.m_91152_(null);
    }
}
