/*
 * Opens the calendar screen by item, by block and by API, and drives it by clicking at coordinates
 * parsed from the host's screen draw listing. widget, press, fill, find, clickText and marked are
 * imported statically by the job 18 and 19 tests, so changing their parsing or click points
 * changes those tests too. The test ends by checking event sync with the server, the event editor
 * reached from the calendar, and a permission setting that hides editing buttons. The finally
 * block restores that setting, the player's op status and the screen.
 */
package net.cyrelio.bbetter_seasons;

import static net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarEventSavedData;
import net.cyrelio.bbetter_seasons.calendar.EditPermission;
import net.cyrelio.bbetter_seasons.calendar.Recurrence;
import net.cyrelio.bbetter_seasons.client.BetterSeasonsClientAPI;
import net.cyrelio.bbetter_seasons.client.CalendarScreen;
import net.cyrelio.bbetter_seasons.client.ClientEvents;
import net.cyrelio.bbetter_seasons.client.EventEditScreen;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.cyrelio.bbetter_seasons.registry.ModRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import org.junit.jupiter.api.Test;

/** Job 17: the calendar screen; its static helpers drive screens for jobs 18 and 19 too. */
class Job17CalendarScreenTest {
    static final Minecraft MC = Minecraft.m_91087_();

    /**
     * Matches the widget's label text exactly and takes the first hit. A missing label fails with
     * the full widget list in the message.
     */
    static AbstractWidget widget(String label) {
        return MC.screen.widgets().stream().filter(w -> w.m_6035_().getString().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError(label + " not in " + MC.screen.widgets()));
    }

    /** Clicks the labelled widget in a drawn frame, near its right end. */
    static void press(ExampleHost h, String label) {
        h.run("screen");
        AbstractWidget w = widget(label);
        h.run("click " + (w.m_252754_() + w.m_5711_() - 2) + " " + (w.m_252907_() + w.m_93694_() / 2));
    }

    /** Clicks the box and types over its value. */
    static void fill(ExampleHost h, String box, String text) {
        press(h, box);
        // Deletes with one backspace per character the box currently reports, then types the new
        // text, so an empty text just clears the box.
        h.run("type " + "\b".repeat(((EditBox) widget(box)).m_94155_().length()) + text);
    }

    /** Where the open screen draws the text, or null. */
    static int[] find(ExampleHost h, String text) {
        // Draw lines look like text X,Y ... "label". The second space-separated token holds the
        // coordinates, and the first line ending in the quoted text wins.
        for (String line : h.run("screen")) {
            if (line.endsWith(" \"" + text + "\"")) {
                String[] xy = line.split(" ")[1].split(",");
                return new int[] {Integer.parseInt(xy[0]), Integer.parseInt(xy[1])};
            }
        }
        return null;
    }

    static void clickText(ExampleHost h, String text) {
        int[] xy = find(h, text);
        // The text must be on screen. The 1 px offset places the click just inside the point where
        // the text is drawn.
        h.run("click " + (xy[0] + 1) + " " + (xy[1] + 1));
    }

    /** Whether the day's cell carries a fill or outline of the colour (drawn 1 px inside the cell, at the number's -1,-1). */
    static boolean marked(ExampleHost h, int day, String colour) {
        int[] xy = find(h, Integer.toString(day));
        // The fill or outline starts one pixel up and left of the number, so those coordinates
        // plus the colour at the end of the line identify it.
        String at = " " + (xy[0] - 1) + "," + (xy[1] - 1) + " ";
        return MC.renderScreen().lines().stream().anyMatch(l -> l.contains(at) && l.endsWith(colour));
    }

    /**
     * TODAY is a translucent fill and SELECTED an opaque colour. marked matches both as line
     * endings.
     */
    static final String TODAY = "#60FFE08A", SELECTED = "#FF6FD3FF";

    @Test
    void job17CalendarScreenOpensShowsTodayNavigatesSelectsAndEdits() {
        ExampleHost h = TestHost.fresh(TestHost.pack("crops"));
        // Summer day 5: with 31-day seasons, autumn is 32 - 5 = 27 days away, as the frame check
        // below expects.
        h.run("/calendar set 1 summer 5");
        h.run("use bbetter_seasons:calendar");
        assertInstanceOf(CalendarScreen.class, MC.screen);
        MC.m_91152_(null);
        // Using the wall calendar block opens the same screen as using the item.
        ModRegistry.WALL_CALENDAR.get().m_6227_(ModRegistry.WALL_CALENDAR.get().m_49966_(), MC.f_91073_, new BlockPos(0, 0, 0),
                MC.f_91074_, InteractionHand.MAIN_HAND, null);
        assertInstanceOf(CalendarScreen.class, MC.screen);
        MC.m_91152_(null);
        BetterSeasonsClientAPI.openCalendar();
        List<String> frame = h.run("screen");
        // The header, the countdown, an empty next event and the expanded in-season crop list must
        // all be drawn.
        for (String text : List.of("Summer, Year 1", "27 days until", "Autumn", "Next event:", "—", "▼ In season now", "item.minecraft.wheat_seeds"))
            assertTrue(frame.stream().anyMatch(l -> l.endsWith(" \"" + text + "\"")), text + " in " + frame);
        assertTrue(marked(h, 5, TODAY));
        assertFalse(marked(h, 6, TODAY));
        // Paging forward shows autumn, where day 5 is no longer marked as today. Two steps back
        // reach spring, and one step forward returns to summer.
        clickText(h, "▶");
        assertTrue(find(h, "Autumn, Year 1") != null && !marked(h, 5, TODAY));
        clickText(h, "◀");
        clickText(h, "◀");
        assertTrue(find(h, "Spring, Year 1") != null);
        clickText(h, "▶");
        // Clicking a day number selects it, and the selection mark is not on today.
        clickText(h, "9");
        assertTrue(marked(h, 9, SELECTED) && !marked(h, 5, SELECTED));
        // Clicking Next event: collapses the In season now section: its arrow turns to ▶ and its
        // crop list disappears.
        clickText(h, "Next event:");
        assertTrue(find(h, "▶ In season now") != null && find(h, "item.minecraft.wheat_seeds") == null);

        UUID id = UUID.randomUUID();
        // An event added on the server for summer day 9 must reach the open screen, which then
        // lists it for the selected day.
        BetterSeasonsAPI.addEvent(h.server.m_129783_(), new CalendarEvent(id, new ResourceLocation("bbetter_seasons:festival"), "c-fair", "",
                new ResourceLocation("bbetter_seasons:summer"), 9, Recurrence.REPEAT_YEARLY, 1, null, null, null, new CompoundTag()));
        assertTrue(find(h, "c-fair") != null);
        // Edit opens the editor filled from the event. Add Event, by contrast, starts at day 1
        // with the season the calendar is showing.
        press(h, "Edit");
        assertInstanceOf(EventEditScreen.class, MC.screen);
        assertEquals("c-fair", ((EditBox) widget("Title")).m_94155_());
        press(h, "Cancel");
        press(h, "Add Event");
        assertEquals("1", ((EditBox) widget("Day")).m_94155_());
        // The lookup itself is the check, since it throws if no Season: Summer widget exists.
        widget("Season: Summer");
        press(h, "Cancel");
        assertInstanceOf(CalendarScreen.class, MC.screen);
        clickText(h, "9");
        // Deleting removes the event from the server's saved data and from the client's copy
        // alike.
        press(h, "Delete");
        assertTrue(CalendarEventSavedData.get(h.server.m_129783_()).get(id) == null && ClientEvents.all().isEmpty());
        try {
            // With OP-only editing and the player no longer an operator, the reopened screen keeps
            // only an unlabelled widget and Save as Preset.
            SERVER.eventEditPermission.set(EditPermission.OP);
            h.server.setOp(h.player, false);
            h.run("reload");
            BetterSeasonsClientAPI.openCalendar();
            assertEquals(List.of("", "Save as Preset"), MC.screen.widgets().stream().map(w -> w.m_6035_().getString()).toList());
        } finally {
            SERVER.eventEditPermission.set(EditPermission.OWNER_ONLY);
            h.server.setOp(h.player, true);
            h.run("reload");
            MC.m_91152_(null);
        }
    }
}
