package net.cyrelio.bbetter_seasons.calendar;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * The seasonal weather treatment for a {@link Season}.
 */
public enum SeasonWeather {
    /** Weather behaves like vanilla. */
    VANILLA,

    /** Snowy season. */
    SNOW,

    /** Rainy season. */
    RAIN,

    /** Dry season. */
    CLEAR;

    /** The lowercase name used in datapack JSON (e.g. {@code "snow"}). */
    public String serializedName() {
        return this.name().toLowerCase(Locale.ROOT);
    }

    /** @return the weather whose {@link #serializedName()} matches, or {@code null} */
    @Nullable
    public static SeasonWeather byName(String name) {
        for (SeasonWeather weather : values()) {
            // The input is trimmed and lowercased, so " Snow " matches SNOW. A null name throws.
            if (weather.serializedName().equals(name.trim().toLowerCase(Locale.ROOT))) {
                return weather;
            }
        }
        return null;
    }

    /** Whether this weather brings precipitation ({@link #SNOW} or {@link #RAIN}). */
    public boolean forcesPrecipitation() {
        return this == SNOW || this == RAIN;
    }
}
