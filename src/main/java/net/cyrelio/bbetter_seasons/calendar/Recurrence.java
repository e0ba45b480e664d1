package net.cyrelio.bbetter_seasons.calendar;

/**
 * How often a {@link CalendarEvent} repeats.
 */
public enum Recurrence {
    /** Happens only once. */
    ONE_TIME,

    /** Happens every year, on the event's season and day. */
    REPEAT_YEARLY
}
