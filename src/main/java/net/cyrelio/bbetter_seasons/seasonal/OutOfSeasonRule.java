package net.cyrelio.bbetter_seasons.seasonal;

import java.util.Locale;

/** What a crop does when it is ticked out of season ("out_of_season" in crop data). */
public enum OutOfSeasonRule {
    NONE,
    SLOW,
    STOP,
    WITHER;

    /** The data-pack spelling ("none", "slow", "stop", "wither", any case), or the fallback. */
    public static OutOfSeasonRule byName(String name, OutOfSeasonRule fallback) {
        for (OutOfSeasonRule rule : values()) {
            if (rule.name().equals(name.toUpperCase(Locale.ROOT))) return rule;
        }
        return fallback;
    }

    /** NONE and SLOW still let the crop grow out of season; STOP and WITHER do not. */
    public boolean allowsGrowthOutOfSeason() {
        return this == NONE || this == SLOW;
    }
}
