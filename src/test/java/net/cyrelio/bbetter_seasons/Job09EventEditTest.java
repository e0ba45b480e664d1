package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarEventSavedData;
import net.cyrelio.bbetter_seasons.client.ClientEvents;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.cyrelio.bbetter_seasons.network.BetterSeasonsNetwork;
import net.cyrelio.bbetter_seasons.network.EditEventPacket;
import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

/** Job 9: calendar events edited from the client reach the saved data and every client. */
class Job09EventEditTest {

    static CalendarEventSavedData data() {
        // Always looks up the data for the overworld of the current host, so it stays valid when
        // another class has rebuilt the host.
        return CalendarEventSavedData.get(TestHost.host().server.m_129783_());
    }

    /** The event's saved form on the server and in the client cache (null when absent). */
    static CompoundTag[] both(UUID id) {
        // Looks up the server copy by id, and the client copy by scanning the cache list for a
        // matching id.
        CalendarEvent s = data().get(id);
        CalendarEvent c = ClientEvents.all().stream().filter(e -> e.getId().equals(id)).findFirst().orElse(null);
        // Index 0 holds the server's saved form and index 1 the client's; null means that side
        // lacks the id.
        return new CompoundTag[] {s == null ? null : s.save(), c == null ? null : c.save()};
    }

    @Test
    void addUpdateDeleteFromTheClientAreSavedAndSynced() {
        ExampleHost h = TestHost.host();
        CalendarEvent e = Job02CalendarTimeTest.event("s1 Picnic", "summer", 4, 2, h.player.m_20148_());
        UUID id = e.getId();
        // The dirty flag is cleared first so that isDirty proves the add itself marked the data
        // for saving.
        data().setDirty(false);
        BetterSeasonsNetwork.sendToServer(EditEventPacket.add(e));
        assertTrue(data().isDirty());
        assertEquals(e.save(), both(id)[0]);
        assertEquals(e.save(), both(id)[1]);

        CalendarEvent edited = Job02CalendarTimeTest.event("s1 Feast", "autumn", 9, 3, h.player.m_20148_());
        CompoundTag tag = edited.save();
        // The new event takes the original id, so the update replaces the stored entry, and both
        // sides must then equal the new tag exactly.
        tag.m_128362_("id", id);
        BetterSeasonsNetwork.sendToServer(EditEventPacket.update(CalendarEvent.load(tag)));
        assertEquals(tag, both(id)[0]);
        assertEquals(tag, both(id)[1]);

        BetterSeasonsNetwork.sendToServer(EditEventPacket.delete(id));
        // A delete removes the id from both sides, and both() reports null for each.
        assertNull(both(id)[0]);
        assertNull(both(id)[1]);
    }
}
