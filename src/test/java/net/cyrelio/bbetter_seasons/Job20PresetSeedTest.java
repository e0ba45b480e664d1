/*
 * Verifies that a selected calendar preset is copied into a new world's calendar once, and only
 * when that world starts at game time zero. The test writes a preset JSON into PresetStorage's
 * directory, loads and selects it, then starts a fresh world through TestHost. It then checks the
 * events saved on the server and the ones the client sees. A second pass ticks a world past zero
 * and reposts ServerStartedEvent, showing that nothing is seeded there while the selection is
 * still used up. The finally block clears the selection and deletes the file so later tests see
 * neither.
 */
package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarEventSavedData;
import net.cyrelio.bbetter_seasons.client.ClientEvents;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.cyrelio.bbetter_seasons.preset.CalendarPreset;
import net.cyrelio.bbetter_seasons.preset.PresetSelection;
import net.cyrelio.bbetter_seasons.preset.PresetStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 20: a preset chosen on the Create World screen seeds the new world once. */
class Job20PresetSeedTest {
    /**
     * Starts one more fresh world with the crops pack after this class runs, so later test classes
     * don't inherit the seeded world.
     */
    @AfterAll static void restore() { TestHost.fresh(TestHost.pack("crops")); }

    /**
     * Reads the saved calendar events of the level returned by the host server's m_129783_().
     */
    static List<CalendarEvent> events(ExampleHost h) { return CalendarEventSavedData.get(h.server.m_129783_()).getEvents(); }

    @Test
    void selectedPresetSeedsNewWorldOnceAtGameTimeZero() throws Exception {
        TestHost.host();
        Path file = PresetStorage.directory().resolve("s2-seed.json");
        // Of the four entries, the assertions below expect only Last (spring day 31) and First
        // (autumn day 1, one-time in year 3) to be seeded. Over, with day 32, and Zero, with day
        // 0, are left out.
        Files.writeString(file, "{\"name\":\"S2 Seed\",\"events\":["
                + "{\"season\":\"bbetter_seasons:spring\",\"day\":31,\"title\":\"Last\"},"
                + "{\"season\":\"bbetter_seasons:summer\",\"day\":32,\"title\":\"Over\"},"
                + "{\"season\":\"bbetter_seasons:summer\",\"day\":0,\"title\":\"Zero\"},"
                + "{\"season\":\"bbetter_seasons:autumn\",\"day\":1,\"title\":\"First\",\"recurrence\":\"ONE_TIME\",\"year\":3}]}");
        try {
            CalendarPreset preset = PresetStorage.load("s2-seed");
            // The selection must be made before the next fresh() call, because seeding happens
            // while that world starts.
            PresetSelection.select(preset);
            ExampleHost h = TestHost.fresh();
            List<CalendarEvent> seeded = events(h);
            assertEquals(List.of("Last", "First"), seeded.stream().map(CalendarEvent::getTitle).toList());
            assertEquals(3, seeded.get(1).getYear());
            UUID owner = h.server.m_236731_().getId();
            assertTrue(seeded.stream().allMatch(e -> owner.equals(e.getOwner())));
            // Seeded events get new ids: none reuses a preset event's id, and the two seeded ids
            // also differ from each other.
            Set<UUID> presetIds = Set.copyOf(preset.getEvents().stream().map(CalendarEvent::getId).toList());
            assertTrue(seeded.stream().noneMatch(e -> presetIds.contains(e.getId())));
            assertNotEquals(seeded.get(0).getId(), seeded.get(1).getId());
            assertEquals(2, ClientEvents.all().size());
            assertNull(PresetSelection.selectedName()); // consumed
            // A second fresh world gets nothing, because the first world already consumed the
            // selection.
            assertEquals(0, events(TestHost.fresh()).size());
            // a world whose game time is past zero is not seeded, and the selection is still consumed
            h = TestHost.fresh();
            // Moves game time past zero, then reselects and posts ServerStartedEvent by hand to
            // rerun the seeding check on this already running world.
            h.run("tick 1");
            PresetSelection.select(preset);
            MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(h.server));
            assertEquals(0, events(h).size());
            assertNull(PresetSelection.selectedName());
        } finally {
            PresetSelection.clear();
            Files.deleteIfExists(file);
        }
    }
}
