package net.cyrelio.bbetter_seasons.client;

import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.SeasonWeather;
import net.cyrelio.bbetter_seasons.weather.SeasonalWeather;
import net.minecraft.client.Minecraft;

/**
 * Keeps the client-side "is it snowing" flag in sync with the cached calendar and the
 * world the player is in.
 */
public final class ClientWeather {

    private ClientWeather() {}

    /**
     * Recomputes the snow flag from the cached calendar, the seasonal weather setting,
     * and whether the player is in a seasonal dimension. Any missing state clears it.
     */
    public static void refresh() {
        Minecraft minecraft = Minecraft.m_91087_();
        CalendarDate date = ClientCalendar.getDate();
        // Each condition short-circuits: a missing date or world, or a non-seasonal dimension,
        // gives false before the weather rule is consulted.
        boolean snow = date != null
                && minecraft.f_91073_ != null
                && ClientCalendar.isSeasonalDimension(minecraft.f_91073_.m_46472_().m_135782_())
                && SeasonalWeather.ruleFor(ClientCalendar.getSeasons(), date.seasonIndex(),
                        ClientCalendar.isSeasonalWeather()) == SeasonWeather.SNOW;
        // Always written, so a stale true from an earlier state is cleared once the conditions
        // stop holding.
        SeasonalWeather.setClientSnow(snow);
    }

    /** Clears the flag on world exit. */
    public static void reset() {
        SeasonalWeather.setClientSnow(false);
    }
}
