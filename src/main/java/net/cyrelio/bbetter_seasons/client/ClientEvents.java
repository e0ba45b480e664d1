package net.cyrelio.bbetter_seasons.client;

import java.util.ArrayList;
import java.util.List;

import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.Recurrence;
import net.minecraft.resources.ResourceLocation;

/**
 * Client-side cache of the synced calendar events, mirroring {@code ClientCalendar}.
 */
public final class ClientEvents {

    /**
     * Starts empty so all() and on() work before the first sync.
     */
    private static List<CalendarEvent> events = List.of();

    private ClientEvents() {}

    /** Replaces the cached event set with a copy of the given list. */
    public static void set(List<CalendarEvent> list) {
        // An unmodifiable snapshot: later changes to the caller's list are not seen, and a null
        // list or null element throws here.
        events = List.copyOf(list);
    }

    /** The full cached event list. */
    public static List<CalendarEvent> all() {
        return events;
    }

    /**
     * Events that fall on the given date: a {@link Recurrence#REPEAT_YEARLY} event
     * matches any year, any other event only its own year, both on the same season
     * and day.
     */
    public static List<CalendarEvent> on(CalendarDate date, ResourceLocation season, int day) {
        List<CalendarEvent> result = new ArrayList<>();
        for (CalendarEvent event : events) {
            // Season and day come from the arguments; the date contributes only its year, and only
            // for events that do not repeat yearly.
            if (event.getDay() == day && event.getSeason().equals(season)
                    && (event.getRecurrence() == Recurrence.REPEAT_YEARLY || event.getYear() == date.year())) {
                result.add(event);
            }
        }
        return result;
    }
}
