package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarEventSavedData;
import net.cyrelio.bbetter_seasons.calendar.Recurrence;
import net.cyrelio.bbetter_seasons.client.ClientEvents;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 8: event templates (pack s2-templates: fest.json with two events, bad.json invalid). */
class Job08EventTemplatesTest {
    /**
     * Lists the titles in stored order, so the assertions also check the order.
     */
    static List<String> titles(List<CalendarEvent> l) { return l.stream().map(CalendarEvent::getTitle).toList(); }

    /**
     * Restores the crops pack so that later classes do not see the template events.
     */
    @AfterAll static void restore() { TestHost.fresh(TestHost.pack("crops")); }

    @Test
    void templatesMergeOnceAndDeletedEventsNeverReturn() {
        ExampleHost h = TestHost.fresh(TestHost.pack("s2-templates"));
        ServerLevel ow = h.server.m_129783_();
        CalendarEventSavedData data = CalendarEventSavedData.get(ow);
        // Only fest.json's two events arrive, in file order; bad.json contributes nothing.
        assertEquals(List.of("Sun Fair", "Frost Night"), titles(data.getEvents())); // bad.json skipped whole
        assertEquals(titles(data.getEvents()), titles(ClientEvents.all()));
        CalendarEvent fair = data.getEvents().get(0), frost = data.getEvents().get(1);
        // The id is a name-based UUID of "s2:fest#0" (template id plus index), so the same
        // template gives the same id at every load. That lets a reload recognise events it has
        // already merged.
        assertEquals(UUID.nameUUIDFromBytes("s2:fest#0".getBytes(StandardCharsets.UTF_8)), fair.getId());
        assertEquals("bbetter_seasons:festival", fair.getType().toString());
        assertEquals(Recurrence.REPEAT_YEARLY, fair.getRecurrence());
        assertEquals(3, fair.getDay());
        assertEquals(Recurrence.ONE_TIME, frost.getRecurrence());
        assertEquals(2, frost.getYear());
        // A reload with the same templates keeps the count at 2 instead of adding copies.
        h.run("reload");
        assertEquals(2, data.getEvents().size());
        // After the removal, a reload and a new player's join must not bring the Sun Fair back, on
        // either the server or the client.
        assertTrue(BetterSeasonsAPI.removeEvent(ow, fair.getId()));
        h.run("reload");
        h.server.join(new GameProfile(UUID.randomUUID(), "Other"), false);
        assertEquals(List.of("Frost Night"), titles(data.getEvents()));
        assertEquals(List.of("Frost Night"), titles(ClientEvents.all()));
    }
}
