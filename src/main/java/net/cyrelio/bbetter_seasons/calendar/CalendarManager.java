package net.cyrelio.bbetter_seasons.calendar;

import java.util.List;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.cyrelio.bbetter_seasons.event.CalendarEventTriggerEvent;
import net.cyrelio.bbetter_seasons.event.DayChangeEvent;
import net.cyrelio.bbetter_seasons.event.SeasonChangeEvent;
import net.cyrelio.bbetter_seasons.event.SubSeasonChangeEvent;
import net.cyrelio.bbetter_seasons.event.YearChangeEvent;
import net.cyrelio.bbetter_seasons.network.BetterSeasonsNetwork;
import net.cyrelio.bbetter_seasons.network.SeasonTransitionPacket;
import net.cyrelio.bbetter_seasons.network.SyncCalendarPacket;
import net.cyrelio.bbetter_seasons.network.SyncEventsPacket;
import net.cyrelio.bbetter_seasons.network.SyncPermissionPacket;
import net.cyrelio.bbetter_seasons.network.SyncSeasonalPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;

import org.jetbrains.annotations.Nullable;

public class CalendarManager {

    /**
     * Null before onServerStarting and after onServerStopped, so callers of get() must handle
     * null.
     */
    @Nullable
    private static CalendarManager instance;

    private final MinecraftServer server;
    /**
     * Sentinel meaning no day has been observed yet.
     */
    private long lastAbsDay = Long.MIN_VALUE;

    /** Cap on per-boundary change events fired for a single jump. */
    private static final long MAX_BOUNDARY_EVENTS = 256;

    private CalendarManager(MinecraftServer server) {
        this.server = server;
    }

    // ===== Lifecycle =====

    public static void onServerStarting(MinecraftServer server) {
        instance = new CalendarManager(server);
    }

    public static void onServerStopped() {
        instance = null;
    }

    @Nullable
    public static CalendarManager get() {
        return instance;
    }

    // ===== State access =====

    public int daysPerSeason() {
        return BetterSeasonsConfig.SERVER.daysPerSeason.get();
    }

    public int ticksPerDay() {
        return BetterSeasonsConfig.SERVER.ticksPerDay.get();
    }

    public int startYear() {
        return BetterSeasonsConfig.SERVER.startYear.get();
    }

    public int earlyEnd() {
        return BetterSeasonsConfig.SERVER.subSeasonEarlyEnd.get();
    }

    public int midEnd() {
        return BetterSeasonsConfig.SERVER.subSeasonMidEnd.get();
    }

    public List<Season> seasons() {
        return SeasonManager.getSeasons();
    }

    public ServerLevel overworld() {
        return this.server.m_129783_();
    }

    public CalendarSavedData savedData() {
        return CalendarSavedData.get(overworld());
    }

    /** The day count derived from the overworld's day time, with no saved offset applied. */
    private long worldBaseDay() {
        // floorDiv rounds negative day times down. ticksPerDay must be non-zero, or this throws.
        // With day time 50000 and 24000 ticks per day this gives 2.
        return Math.floorDiv(overworld().m_46468_(), ticksPerDay());
    }

    public long currentAbsDay() {
        // The saved offset shifts the calendar without changing world time. setAbsDay picks the
        // offset so that this sum equals its target.
        return savedData().getDayOffset() + worldBaseDay();
    }

    public CalendarDate currentDate() {
        return CalendarDate.of(currentAbsDay(), daysPerSeason(), seasons().size(), startYear(), earlyEnd(), midEnd());
    }

    // ===== Tick driver =====

    /**
     * Syncs clients and fires change events only when the absolute day has changed since the
     * last call.
     */
    public void tick() {
        long absDay = currentAbsDay();
        if (absDay == this.lastAbsDay) {
            return;
        }
        long previous = this.lastAbsDay;
        this.lastAbsDay = absDay;
        // Clients are synced before any change event is posted, on every day change, including the
        // first.
        syncAll();
        // The first observed day (previous == Long.MIN_VALUE) only records a baseline, so
        // opening the world fires no change events.
        if (previous != Long.MIN_VALUE) {
            fireChangeEvents(previous, absDay);
        }
    }

    /**
     * Fires the change events raised by the day moving {@code old -> now}: always a
     * {@link DayChangeEvent}; on forward moves also the sub-season, season and year boundary events
     * and any {@link CalendarEvent}s landing on the new date.
     *
     * <p>Season and year events are posted once per boundary crossed, up to
     * {@link #MAX_BOUNDARY_EVENTS} each.
     */
    private void fireChangeEvents(long old, long now) {
        // Unlike CalendarDate.of, these values are not clamped. Zero days per season or zero
        // seasons makes the floorDiv calls below throw.
        int d = daysPerSeason();
        int s = seasons().size();
        CalendarDate oldDate = dateOf(old);
        CalendarDate newDate = dateOf(now);
        MinecraftForge.EVENT_BUS.post(new DayChangeEvent(this.server, oldDate, newDate, now - old));

        if (now <= old) {
            return; // moving backwards fires no boundary events
        }

        // Only the old and new sub-seasons are compared. A jump that lands back in the same
        // sub-season posts nothing, even if whole seasons passed.
        if (oldDate.subSeason() != newDate.subSeason()) {
            MinecraftForge.EVENT_BUS.post(new SubSeasonChangeEvent(this.server, oldDate.subSeason(), newDate.subSeason()));
        }

        // With 30 days per season, old = 29 and now = 61 crosses two boundaries, days 30 and 60.
        long oldSeasonAbs = Math.floorDiv(old, (long) d);
        long seasonCrossings = Math.floorDiv(now, (long) d) - oldSeasonAbs;
        // Jumps beyond the cap post only the first MAX_BOUNDARY_EVENTS boundaries in order. The
        // later ones are dropped.
        for (long k = 1; k <= Math.min(seasonCrossings, MAX_BOUNDARY_EVENTS); k++) {
            long boundaryAbs = (oldSeasonAbs + k) * d; // first day (0-based) of the season we crossed into
            MinecraftForge.EVENT_BUS.post(new SeasonChangeEvent(this.server,
                    seasonIdAt(boundaryAbs - 1), seasonIdAt(boundaryAbs)));
        }
        // One transition packet for the net jump, however many seasons were crossed.
        if (seasonCrossings > 0) {
            // The old side is the season just before the last boundary crossed, not the season
            // before the jump. For now = 61 that is day 59.
            ResourceLocation finalOld = seasonIdAt(Math.floorDiv(now, (long) d) * d - 1);
            ResourceLocation finalNew = seasonIdAt(now);
            if (finalOld != null && finalNew != null) {
                BetterSeasonsNetwork.sendToAll(SeasonTransitionPacket.change(finalOld, finalNew));
            }
        }

        // One year spans every season. With 30 days and 4 seasons, years turn at multiples of 120.
        long cycle = (long) d * s;
        long oldYearAbs = Math.floorDiv(old, cycle);
        long yearCrossings = Math.floorDiv(now, cycle) - oldYearAbs;
        for (long k = 1; k <= Math.min(yearCrossings, MAX_BOUNDARY_EVENTS); k++) {
            // The int cast truncates year counts beyond the int range.
            int newYear = (int) (oldYearAbs + k) + startYear();
            MinecraftForge.EVENT_BUS.post(new YearChangeEvent(this.server, newYear - 1, newYear));
        }

        // Only the landing date triggers calendar events. Days skipped over by a jump trigger
        // none.
        triggerCalendarEvents(newDate);
    }

    /**
     * Raises a {@link CalendarEventTriggerEvent} per {@link CalendarEvent} that
     * {@link BetterSeasonsAPI#getEventsOn} reports for the date.
     */
    private void triggerCalendarEvents(CalendarDate date) {
        for (CalendarEvent event : BetterSeasonsAPI.getEventsOn(overworld(), date)) {
            MinecraftForge.EVENT_BUS.post(new CalendarEventTriggerEvent(this.server, event, date));
        }
    }

    /** Resolves a 0-based absolute day to a {@link CalendarDate} using current config. */
    public CalendarDate dateOf(long absDay) {
        return CalendarDate.of(absDay, daysPerSeason(), seasons().size(), startYear(), earlyEnd(), midEnd());
    }

    @Nullable
    private ResourceLocation seasonIdAt(long absDay) {
        int index = dateOf(absDay).seasonIndex();
        List<Season> list = seasons();
        // Null when the list is empty, because CalendarDate.of still yields index 0 for an empty
        // list.
        return index >= 0 && index < list.size() ? list.get(index).id() : null;
    }

    // ===== Mutation =====

    /** Inverse of {@link CalendarDate#of}: a 1-based day/season-index/year -> absolute 0-based day. */
    public long toAbsDay(int year, int seasonIndex, int day) {
        int d = daysPerSeason();
        int s = seasons().size();
        // No range check on day or season index. With start year 1, 30 days and 4 seasons, year 2,
        // season 1, day 5 gives 154.
        return (long) (year - startYear()) * d * s + (long) seasonIndex * d + (day - 1L);
    }

    /** Hard-set the absolute day. */
    public void setAbsDay(long targetAbsDay) {
        // The offset absorbs the current world day, so currentAbsDay returns the target until
        // world time advances.
        savedData().setDayOffset(targetAbsDay - worldBaseDay());
        // Recording the target here makes the next tick see no change, so a hard set fires no
        // change events, only the sync below.
        this.lastAbsDay = targetAbsDay;
        syncAll();
    }

    // ===== Sync =====

    public SyncCalendarPacket buildPacket() {
        return new SyncCalendarPacket(currentAbsDay(), daysPerSeason(), ticksPerDay(), startYear(),
                earlyEnd(), midEnd(), seasons(),
                List.copyOf(BetterSeasonsConfig.SERVER.seasonalDimensions.get()),
                BetterSeasonsConfig.SERVER.seasonalWeather.get());
    }

    public void syncAll() {
        BetterSeasonsNetwork.sendToAll(buildPacket());
    }

    public void syncTo(ServerPlayer player) {
        BetterSeasonsNetwork.sendTo(player, buildPacket());
    }

    public SyncSeasonalPacket buildSeasonalPacket() {
        return new SyncSeasonalPacket(BetterSeasonsAPI.buildSeasonalSyncData());
    }

    public void syncSeasonalAll() {
        BetterSeasonsNetwork.sendToAll(buildSeasonalPacket());
    }

    public void syncSeasonalTo(ServerPlayer player) {
        BetterSeasonsNetwork.sendTo(player, buildSeasonalPacket());
    }

    public SyncEventsPacket buildEventsPacket() {
        return new SyncEventsPacket(CalendarEventSavedData.get(overworld()).getEvents());
    }

    public void syncEventsAll() {
        BetterSeasonsNetwork.sendToAll(buildEventsPacket());
    }

    public void syncEventsTo(ServerPlayer player) {
        BetterSeasonsNetwork.sendTo(player, buildEventsPacket());
    }

    public void syncPermissionTo(ServerPlayer player) {
        BetterSeasonsNetwork.sendTo(player, new SyncPermissionPacket(
                BetterSeasonsConfig.SERVER.eventEditPermission.get(), player.m_20310_(2)));
    }

    // ===== Intro =====

    /** Sends the current season and year to one player as an intro transition. */
    public void sendIntroTo(ServerPlayer player) {
        CalendarDate date = currentDate();
        ResourceLocation seasonId = seasonIdAt(date.absDay());
        // A current season with no matching id in the list sends nothing.
        if (seasonId != null) {
            BetterSeasonsNetwork.sendTo(player, SeasonTransitionPacket.intro(seasonId, date.year()));
        }
    }

}
