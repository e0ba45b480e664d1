/*
 * Keeps a static client-side copy of the calendar state that the server syncs. Getters return
 * defaults until the first SyncCalendarPacket arrives, and getDate() returns null until then. Each
 * accept() replaces every field at once from a single packet.
 */
package net.cyrelio.bbetter_seasons.client;

import java.util.List;
import java.util.Set;

import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.network.SyncCalendarPacket;
import net.minecraft.resources.ResourceLocation;

/** Stores the current-date and calendar config synced from the server. */
public final class ClientCalendar {

    private static CalendarDate date;
    private static List<Season> seasons = List.of();
    private static int daysPerSeason = 31;
    private static int ticksPerDay = 24000;
    private static int startYear = 1;
    private static int earlyEnd = 10;
    private static int midEnd = 21;
    private static Set<String> seasonalDimensions = Set.of("minecraft:overworld");
    private static boolean seasonalWeather = true;

    private ClientCalendar() {}

    public static void accept(SyncCalendarPacket packet) {
        // Copied into immutable collections so later changes to the packet's collections do not
        // reach callers.
        seasons = List.copyOf(packet.seasons());
        daysPerSeason = packet.daysPerSeason();
        ticksPerDay = packet.ticksPerDay();
        startYear = packet.startYear();
        earlyEnd = packet.earlyEnd();
        midEnd = packet.midEnd();
        seasonalDimensions = Set.copyOf(packet.seasonalDimensions());
        seasonalWeather = packet.seasonalWeather();
        // Built last from the packet's absolute day, using the season count that was just stored.
        date = CalendarDate.of(packet.absDay(), packet.daysPerSeason(), seasons.size(),
                packet.startYear(), packet.earlyEnd(), packet.midEnd());
    }

    public static CalendarDate getDate() {
        return date;
    }

    public static List<Season> getSeasons() {
        return seasons;
    }

    public static int getDaysPerSeason() {
        return daysPerSeason;
    }

    public static int getTicksPerDay() {
        return ticksPerDay;
    }

    public static int getStartYear() {
        return startYear;
    }

    public static int getEarlyEnd() {
        return earlyEnd;
    }

    public static int getMidEnd() {
        return midEnd;
    }

    public static boolean isSeasonalWeather() {
        return seasonalWeather;
    }

    public static boolean isSeasonalDimension(ResourceLocation dimension) {
        // Matches on the dimension's string form. The default set holds only minecraft:overworld.
        return seasonalDimensions.contains(dimension.toString());
    }
}
