package net.cyrelio.bbetter_seasons.calendar;

import java.util.Locale;

/**
 * A part of a {@link Season}: early, mid or late.
 */
public enum SubSeason {
    /** The first part of the season. */
    EARLY,
    /** The middle part of the season. */
    MID,
    /** The final part of the season. */
    LATE;

    /**
     * Derives the sub-season for a day of the season.
     *
     * @param day      the day within the season
     * @param earlyEnd the last day that is still {@link #EARLY}
     * @param midEnd   the last day that is still {@link #MID}
     */
    public static SubSeason forDay(int day, int earlyEnd, int midEnd) {
        // Both bounds are inclusive. Example: with earlyEnd 10 and midEnd 20, day 10 is EARLY, 11
        // is MID and 21 is LATE. Days at or below earlyEnd, including 0, are EARLY, and MID never
        // occurs when midEnd <= earlyEnd.
        if (day <= earlyEnd) {
            return EARLY;
        }
        if (day <= midEnd) {
            return MID;
        }
        return LATE;
    }

    /** The translation key for this sub-season's display name. */
    public String translationKey() {
        return "subseason.bbetter_seasons." + this.name().toLowerCase(Locale.ROOT);
    }
}
