/*
 * Turns an absolute day count into a date made of day-in-season, season index, sub-season, weekday
 * and year, and renders that date as translatable chat text. of does all the arithmetic, while
 * shortLabel and describe only look the season up in a list the caller supplies.
 */
package net.cyrelio.bbetter_seasons.calendar;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** A single, immutable resolved date. Built by {@link #of} from an absolute day. */
public record CalendarDate(long absDay, int day, int seasonIndex, SubSeason subSeason, int weekday, int year) {

    /**
     * Weekday 0 maps to monday, and the index is wrapped into 0..6 again when read.
     */
    private static final String[] WEEKDAY_KEYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    /**
     * Season length and count are clamped to at least 1 so no division hits zero, and
     * floorMod/floorDiv keep negative days in range. With 30 days per season, 4 seasons and start
     * year 1, absDay 125 gives day 6, season index 0, year 2, weekday 6; absDay -1 gives day 30,
     * season index 3, year 0.
     */
    public static CalendarDate of(long absDay, int daysPerSeason, int seasonCount, int startYear, int earlyEnd, int midEnd) {
        int d = Math.max(1, daysPerSeason);
        int s = Math.max(1, seasonCount);
        int day = (int) Math.floorMod(absDay, (long) d) + 1;
        int seasonIndex = (int) Math.floorMod(Math.floorDiv(absDay, (long) d), (long) s);
        int year = (int) Math.floorDiv(absDay, (long) d * s) + startYear;
        int weekday = (int) Math.floorMod(absDay, 7L);
        SubSeason subSeason = SubSeason.forDay(day, earlyEnd, midEnd);
        return new CalendarDate(absDay, day, seasonIndex, subSeason, weekday, year);
    }

    public MutableComponent weekdayName() {
        return Component.m_237115_("weekday.bbetter_seasons." + WEEKDAY_KEYS[Math.floorMod(weekday, 7)]);
    }

    /** Compact label: season name, day and year. */
    public MutableComponent shortLabel(List<Season> seasons) {
        // An index outside the list shows a literal question mark instead of failing. This
        // includes every index when the list is empty.
        Component seasonName = seasonIndex >= 0 && seasonIndex < seasons.size()
                ? seasons.get(seasonIndex).displayName()
                : Component.m_237113_("?");
        return Component.m_237110_("chat.bbetter_seasons.date_short", seasonName, day, year);
    }

    /** Full line: includes weekday and sub-season. */
    public MutableComponent describe(List<Season> seasons) {
        Component seasonName = seasonIndex >= 0 && seasonIndex < seasons.size()
                ? seasons.get(seasonIndex).displayName()
                : Component.m_237113_("?");
        return Component.m_237110_("chat.bbetter_seasons.date",
                weekdayName(), day, Component.m_237115_(subSeason.translationKey()), seasonName, year);
    }

}
