/*
 * Runs the preset screens end to end through the host. It saves the world's events as a preset
 * from the calendar, chooses and clears a preset through the button added to a Create World
 * screen, and builds, edits, saves and deletes a new preset in the preset editor. Results are
 * checked on the screen stack, the last toast, the JSON files in the preset directory and
 * PresetSelection. The finally block deletes the two files the test can create, clears the
 * selection and closes the screen.
 */
package net.cyrelio.bbetter_seasons;

import static net.cyrelio.bbetter_seasons.Job17CalendarScreenTest.MC;
import static net.cyrelio.bbetter_seasons.Job17CalendarScreenTest.clickText;
import static net.cyrelio.bbetter_seasons.Job17CalendarScreenTest.fill;
import static net.cyrelio.bbetter_seasons.Job17CalendarScreenTest.find;
import static net.cyrelio.bbetter_seasons.Job17CalendarScreenTest.press;
import static net.cyrelio.bbetter_seasons.Job17CalendarScreenTest.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.Recurrence;
import net.cyrelio.bbetter_seasons.client.BetterSeasonsClientAPI;
import net.cyrelio.bbetter_seasons.client.CalendarScreen;
import net.cyrelio.bbetter_seasons.client.CreateWorldPresetButton;
import net.cyrelio.bbetter_seasons.client.EventEditScreen;
import net.cyrelio.bbetter_seasons.client.PresetEditScreen;
import net.cyrelio.bbetter_seasons.client.PresetListScreen;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.cyrelio.bbetter_seasons.preset.PresetSelection;
import net.cyrelio.bbetter_seasons.preset.PresetStorage;
import net.minecraft.Util;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/** Job 19: presets from the calendar screen, the Create World screen's preset list and the preset editor. */
class Job19PresetScreensTest {

    /**
     * Reads the newest toast by its string form, which the checks compare with the saved-preset
     * message.
     */
    static String lastToast() {
        var toasts = MC.m_91300_().list();
        return toasts.get(toasts.size() - 1).toString();
    }

    @Test
    void job19SaveFromWorldThenListUseClearNewEditDeleteAndOpenFolder() throws Exception {
        ExampleHost h = TestHost.fresh(TestHost.pack("crops"));
        // c_world.json and c_new.json are the file names expected for the preset names C World and
        // C New typed below.
        Path dir = PresetStorage.directory(), world = dir.resolve("c_world.json"), made = dir.resolve("c_new.json");
        try {
            BetterSeasonsAPI.addEvent(h.server.m_129783_(), new CalendarEvent(UUID.randomUUID(), new ResourceLocation("bbetter_seasons:festival"),
                    "c-harvest", "", new ResourceLocation("bbetter_seasons:autumn"), 4, Recurrence.REPEAT_YEARLY, 1, null, null, null, new CompoundTag()));
            BetterSeasonsClientAPI.openCalendar();
            // Save as Preset opens the preset editor already holding the world's events.
            press(h, "Save as Preset");
            assertInstanceOf(PresetEditScreen.class, MC.screen);
            assertNotNull(find(h, "c-harvest"));
            fill(h, "Preset name", "C World");
            press(h, "Save");
            // Saving writes the file, shows a toast and returns to the calendar screen.
            assertEquals("Preset saved: C World", lastToast());
            assertTrue(Files.readString(world).contains("c-harvest"));
            assertInstanceOf(CalendarScreen.class, MC.screen);

            CreateWorldScreen create = new CreateWorldScreen(null);
            // The preset button is added to the game tab's layout before the screen is shown. Its
            // label names the current selection, which is None at first.
            CreateWorldPresetButton.addTo(create.gameTab().layout(), create);
            MC.m_91152_(create);
            press(h, "Calendar preset: None");
            assertInstanceOf(PresetListScreen.class, MC.screen);
            // Use stays disabled until a preset row is clicked.
            assertFalse(widget("Use").f_93623_);
            clickText(h, "C World");
            press(h, "Use");
            // Use returns to the same Create World screen instance, and the button is relabelled
            // with the chosen preset.
            assertSame(create, MC.screen);
            press(h, "Calendar preset: C World");
            // The chosen row shows its event count and a Chosen marker.
            assertNotNull(find(h, "1 events  Chosen"));
            // Clear empties the selection without leaving the list, so Done is pressed from the
            // None state.
            press(h, "Clear");
            assertNull(PresetSelection.selectedName());
            press(h, "Calendar preset: None");
            press(h, "Done");
            assertSame(create, MC.screen);

            press(h, "Calendar preset: None");
            press(h, "New");
            // New opens the editor with a default name. With no events yet, Edit Event and Remove
            // Event are disabled.
            assertEquals("New Preset", ((EditBox) widget("Preset name")).m_94155_());
            assertFalse(widget("Edit Event").f_93623_ || widget("Remove Event").f_93623_);
            assertNotNull(find(h, "No events yet"));
            fill(h, "Preset name", "C New");
            press(h, "Add Event");
            // The event editor opened from a preset has no Delete button.
            assertFalse(MC.screen.widgets().stream().anyMatch(w -> w.m_6035_().getString().equals("Delete")));
            fill(h, "Title", "c-picnic");
            // This Save closes the event editor and returns to the preset editor, where the new
            // event is listed.
            press(h, "Save");
            clickText(h, "c-picnic");
            press(h, "Edit Event");
            assertInstanceOf(EventEditScreen.class, MC.screen);
            fill(h, "Title", "c-party");
            press(h, "Save");
            assertTrue(find(h, "c-party") != null && find(h, "c-picnic") == null);
            clickText(h, "c-party");
            press(h, "Remove Event");
            assertNotNull(find(h, "No events yet"));
            press(h, "Add Event");
            fill(h, "Title", "c-dance");
            press(h, "Save");
            // The first Save closes the event editor. The second saves the preset and returns to
            // the list, where the new preset can be used.
            press(h, "Save");
            assertEquals("Preset saved: C New", lastToast());
            assertTrue(Files.readString(made).contains("c-dance"));
            assertTrue(MC.screen instanceof PresetListScreen && widget("Use").f_93623_);
            press(h, "Use");
            assertEquals("C New", PresetSelection.selectedName());
            press(h, "Calendar preset: C New");
            // Delete asks for confirmation. No keeps the file; Yes removes it, drops it from the
            // list and clears the selection that pointed to it.
            press(h, "Delete");
            assertInstanceOf(ConfirmScreen.class, MC.screen);
            press(h, "No");
            assertTrue(MC.screen instanceof PresetListScreen && Files.exists(made));
            press(h, "Delete");
            press(h, "Yes");
            assertTrue(MC.screen instanceof PresetListScreen && !Files.exists(made) && find(h, "C New") == null);
            assertNull(PresetSelection.selectedName());
            press(h, "Open Folder");
            // Open Folder opens the preset directory, which is recorded as the last entry in
            // Util.openedFiles.
            assertEquals(dir.toFile(), Util.openedFiles.get(Util.openedFiles.size() - 1));
        } finally {
            Files.deleteIfExists(world);
            Files.deleteIfExists(made);
            PresetSelection.clear();
            MC.m_91152_(null);
        }
    }
}
