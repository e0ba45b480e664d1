/*
 * Exercises preset storage on real files in the preset directory, and the Create World selection
 * state. The storage test writes presets and hand-made JSON files, then loads them back one at a
 * time and as a list. Every file it may create is tracked in mine and deleted in the finally
 * block. The selection test uses plain objects as screen identities to show when a selection
 * survives a new session, and how refresh and consume treat it.
 */
package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonParser;

import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.Recurrence;
import net.cyrelio.bbetter_seasons.preset.CalendarPreset;
import net.cyrelio.bbetter_seasons.preset.PresetSelection;
import net.cyrelio.bbetter_seasons.preset.PresetStorage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/** Job 19 rules: preset storage and the Create World selection. */
class Job19PresetRulesTest {

    static CalendarPreset parse(String fileName, String json) {
        return CalendarPreset.fromJson(fileName, JsonParser.parseString(json).getAsJsonObject());
    }

    /**
     * Leaves out id and owner, which loading does not keep, so saved and loaded events can be
     * compared field by field.
     */
    static List<Object> fields(CalendarEvent e) {
        return List.of(e.getType().toString(), e.getTitle(), e.getDescription(), e.getSeason().toString(), e.getDay(),
                e.getRecurrence(), e.getYear());
    }

    @Test
    void job19StorageNamesFilesRoundTripsListsSortedSkipsBadFilesAndDeletes() throws Exception {
        // The host is started before the storage directory is read.
        TestHost.host();
        Path dir = PresetStorage.directory();
        // Pre-filled with the hand-written file names so the cleanup covers them even if a save
        // fails midway.
        List<String> mine = new ArrayList<>(List.of("c_bad", "c_broken", "c_defaults"));
        CalendarEvent event = new CalendarEvent(UUID.randomUUID(), new ResourceLocation("bbetter_seasons:holiday"), "c-fest", "lights",
                new ResourceLocation("bbetter_seasons:winter"), 12, Recurrence.ONE_TIME, 4, null, null, UUID.randomUUID(), new CompoundTag());
        CalendarPreset a = new CalendarPreset("C Winter!", null, List.of(event)), b = new CalendarPreset("C Winter!", null, List.of()),
                c = new CalendarPreset("???", null, List.of());
        try {
            for (CalendarPreset p : List.of(a, b, c)) {
                // Both C Winter! presets become c_winter, so the second save gets c_winter_2. ???
                // falls back to preset, with a number added if that file is taken.
                assertTrue(PresetStorage.save(p));
                mine.add(p.getFileName());
            }
            assertEquals(List.of("c_winter", "c_winter_2"), mine.subList(3, 5));
            assertTrue(c.getFileName().matches("preset(_\\d+)?"), c.getFileName());
            // Four kinds of hand-made input: unparsable JSON, an event without its season, an
            // event with only a season, and a file without the .json extension.
            Files.writeString(dir.resolve("c_bad.json"), "{ not json");
            Files.writeString(dir.resolve("c_broken.json"), "{\"name\":\"C Broken\",\"events\":[{\"title\":\"no season\"}]}");
            Files.writeString(dir.resolve("c_defaults.json"), "{\"events\":[{\"season\":\"bbetter_seasons:spring\"}]}");
            Files.writeString(dir.resolve("c_note.txt"), "{}");
            CalendarEvent loaded = PresetStorage.load("c_winter").getEvents().get(0);
            assertEquals(fields(event), fields(loaded));
            // Loading gives the event a fresh id and drops its owner.
            assertTrue(!loaded.getId().equals(event.getId()) && loaded.getOwner() == null);
            // Missing fields take defaults: festival type, title Event, empty description, day 1,
            // yearly, year 1. The preset's name falls back to its file name, as loadAll shows.
            assertEquals(List.of("bbetter_seasons:festival", "Event", "", "bbetter_seasons:spring", 1, Recurrence.REPEAT_YEARLY, 1),
                    fields(PresetStorage.load("c_defaults").getEvents().get(0)));
            // Both bad JSON and an absent file load as null.
            assertNull(PresetStorage.load("c_bad"));
            assertNull(PresetStorage.load("c_missing"));
            // loadAll leaves out c_bad, c_broken and the .txt file. It orders the rest by name,
            // with ??? before C Winter! and c_defaults last.
            assertEquals(List.of("???", "C Winter!", "C Winter!", "c_defaults"), PresetStorage.loadAll().stream()
                    .filter(p -> mine.contains(p.getFileName())).map(CalendarPreset::getName).toList());
            PresetStorage.delete(a);
            // Deleting a preset that was never saved must not throw.
            PresetStorage.delete(new CalendarPreset("unsaved", null, List.of()));
            assertFalse(Files.exists(dir.resolve("c_winter.json")));
            assertNull(PresetStorage.load("c_winter"));
        } finally {
            for (String name : mine) Files.deleteIfExists(dir.resolve(name + ".json"));
            Files.deleteIfExists(dir.resolve("c_note.txt"));
        }
    }

    @Test
    void job19SelectionFollowsSessionRefreshAndIsConsumedOnce() {
        Object screen = new Object();
        CalendarPreset one = parse("c_one", "{\"name\":\"C One\"}");
        try {
            // Starting a session again for the same screen keeps the selection, while a different
            // screen object clears it.
            PresetSelection.beginSession(screen);
            PresetSelection.select(one);
            PresetSelection.beginSession(screen);
            assertTrue(PresetSelection.isSelected(one));
            PresetSelection.beginSession(new Object());
            assertNull(PresetSelection.selectedName());
            PresetSelection.select(one);
            // refresh swaps the selection for the listed preset with the same file name, so a
            // rename shows up. If that file is gone, the selection clears.
            PresetSelection.refresh(List.of(parse("c_two", "{}"), parse("c_one", "{\"name\":\"C Renamed\"}")));
            assertEquals("C Renamed", PresetSelection.selectedName());
            PresetSelection.refresh(List.of(parse("c_two", "{}")));
            assertNull(PresetSelection.selectedName());
            CalendarPreset unsaved = new CalendarPreset("C Unsaved", null, List.of());
            // A preset with no file name cannot be selected, so nothing is consumed.
            PresetSelection.select(unsaved);
            assertFalse(PresetSelection.isSelected(unsaved));
            assertNull(PresetSelection.consume());
            PresetSelection.select(one);
            // consume hands out the file name once and then clears it.
            assertEquals("c_one", PresetSelection.consume());
            assertNull(PresetSelection.consume());
        } finally {
            // The selection is static state, so it is cleared even when an assertion fails.
            PresetSelection.clear();
        }
    }
}
