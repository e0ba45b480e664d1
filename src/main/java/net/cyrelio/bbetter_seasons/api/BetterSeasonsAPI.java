package net.cyrelio.bbetter_seasons.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarEventSavedData;
import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.calendar.SeasonManager;
import net.cyrelio.bbetter_seasons.client.ClientCalendar;
import net.cyrelio.bbetter_seasons.client.ClientSeasonal;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.cyrelio.bbetter_seasons.event.CropSeasonCheckEvent;
import net.cyrelio.bbetter_seasons.registry.ModRegistry;
import net.cyrelio.bbetter_seasons.seasonal.ISeasonalCrop;
import net.cyrelio.bbetter_seasons.seasonal.SeasonExemption;
import net.cyrelio.bbetter_seasons.seasonal.SeasonalCropInfo;
import net.cyrelio.bbetter_seasons.seasonal.SeasonalCropRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Public API for other mods. All calendar queries are safe on both sides: the
 * server reads its {@link CalendarManager}, the client reads the synced
 * {@link ClientCalendar}.
 *
 * @see SeasonalCropRegistry
 */
public final class BetterSeasonsAPI {

    private BetterSeasonsAPI() {}

    /**
     * Copy-on-write so that registering while isInSeason iterates never throws; each loop sees a
     * snapshot. Entries are never removed and duplicates are kept.
     */
    private static final List<SeasonExemption> EXEMPTIONS = new CopyOnWriteArrayList<>();

    /** Multiplier for the SLOW rule on the client, where the server config isn't available. */
    private static final float CLIENT_SLOW_FALLBACK = 0.25f;

    // ── Calendar queries ────────────────────────────────────────────────────

    /** Current date for the level's side, or {@code null} if uninitialized. */
    @Nullable
    public static CalendarDate getDate(Level level) {
        if (level.f_46443_) return ClientCalendar.getDate();
        CalendarManager mgr = CalendarManager.get();
        return mgr != null ? mgr.currentDate() : null;
    }

    /** Season list for the level's side. */
    public static List<Season> getSeasons(Level level) {
        return level.f_46443_ ? ClientCalendar.getSeasons() : SeasonManager.getSeasons();
    }

    /** Current season id, or {@code null} if uninitialized. */
    @Nullable
    public static ResourceLocation getCurrentSeasonId(Level level) {
        CalendarDate date = getDate(level);
        List<Season> seasons = getSeasons(level);
        // Rejects a date whose season index doesn't fit the current list, including an empty list,
        // instead of throwing.
        if (date == null || date.seasonIndex() < 0 || date.seasonIndex() >= seasons.size())
            return null;
        return seasons.get(date.seasonIndex()).id();
    }

    /**
     * Every event occurring on {@code date}.
     * Server-side only; empty list on client.
     */
    public static List<CalendarEvent> getEventsOn(Level level, CalendarDate date) {
        // Events always come from the level returned by m_129783_, whatever level is passed, so
        // every level shares one event list.
        if (level.f_46443_ || !(level instanceof ServerLevel sl))
            return List.of();
        List<Season> seasons = getSeasons(level);
        if (date.seasonIndex() < 0 || date.seasonIndex() >= seasons.size()) return List.of();
        ResourceLocation season = seasons.get(date.seasonIndex()).id();

        List<CalendarEvent> out = new ArrayList<>();
        for (CalendarEvent e :
                CalendarEventSavedData.get(sl.m_7654_().m_129783_()).getEvents())
            if (e.occursOn(date, season)) out.add(e);
        return out;
    }

    /** Date for a given absolute day, or {@code null} if uninitialized. */
    @Nullable
    public static CalendarDate dateFor(Level level, long absDay) {
        if (level.f_46443_) {
            List<Season> seasons = ClientCalendar.getSeasons();
            // With no seasons, the client returns null rather than building a date with a season
            // count of zero.
            if (seasons.isEmpty()) return null;
            return CalendarDate.of(absDay, ClientCalendar.getDaysPerSeason(),
                    seasons.size(), ClientCalendar.getStartYear(),
                    ClientCalendar.getEarlyEnd(), ClientCalendar.getMidEnd());
        }
        CalendarManager mgr = CalendarManager.get();
        return mgr != null ? mgr.dateOf(absDay) : null;
    }

    /** Short label for a date. */
    public static Component formatShort(Level level, CalendarDate date) {
        // Does not check date for null; callers must pass a real date.
        return date.shortLabel(getSeasons(level));
    }

    /** Formatted short label for an absolute day, or {@code null} if uninitialized. */
    @Nullable
    public static Component formatShort(Level level, long absDay) {
        CalendarDate date = dateFor(level, absDay);
        return date != null ? date.shortLabel(getSeasons(level)) : null;
    }

    /** Days until the given season starts, or -1 if not found or uninitialized. */
    public static int daysUntil(Level level,
                                ResourceLocation season) {
        List<Season> seasons = getSeasons(level);
        CalendarDate date = getDate(level);
        if (date == null || seasons.isEmpty()) return -1;

        int target = -1;
        for (int i = 0; i < seasons.size(); i++) {
            if (seasons.get(i).id().equals(season)) { target = i; break; }
        }
        if (target < 0) return -1;

        // Worked example: 31 days, 4 seasons gives cycle 124. Season 1, day 5 gives current 35.
        // Target season 0 gives floorMod(0 - 35, 124) = 89. Target season 1 gives 120, the next
        // start, because day() is 1-based and only day 1 of the target returns 0.
        int d = daysPerSeason(level);
        int cycle = d * seasons.size();
        int current = date.seasonIndex() * d + (date.day() - 1);
        int targetStart = target * d;
        return Math.floorMod(targetStart - current, cycle);
    }

    /** Add a custom event (server-side). */
    public static void addEvent(ServerLevel level, CalendarEvent event) {
        // Always syncs, even if the manager is missing. In that case the event is saved but no
        // client is told.
        CalendarEventSavedData.get(level.m_7654_().m_129783_()).add(event);
        syncEvents();
    }

    /** Remove an event by id (server-side). */
    public static boolean removeEvent(ServerLevel level, UUID id) {
        boolean removed = CalendarEventSavedData.get(level.m_7654_().m_129783_()).remove(id);
        // Sync happens only when something was actually removed.
        if (removed) syncEvents();
        return removed;
    }

    /** Push updated events to all clients. */
    private static void syncEvents() {
        CalendarManager mgr = CalendarManager.get();
        if (mgr != null) mgr.syncEventsAll();
    }

    // ── Crop lookups ────────────────────────────────────────────────────────

    /** Seasons a block belongs to, or empty if it isn't a seasonal crop. */
    public static Set<ResourceLocation> getSeasonsFor(
            Level level, Block block) {
        SeasonalCropInfo info = infoForBlock(level, block);
        return info != null ? info.seasons() : Set.of();
    }

    /** Seasons an item belongs to, or empty if it isn't a seasonal crop. */
    public static Set<ResourceLocation> getSeasonsFor(
            Level level, Item item) {
        SeasonalCropInfo info = infoForItem(level, item);
        return info != null ? info.seasons() : Set.of();
    }

    /**
     * Unified in-season check for any seasonal block.
     */
    public static boolean isInSeason(Level level, BlockPos pos, BlockState state) {
        // Only apply seasonal checks when crops are enabled in config
        if (!level.f_46443_ && !BetterSeasonsConfig.SERVER.seasonalCropsEnabled.get()) {
            return true;
        }
        SeasonalCropInfo info = infoForBlock(level, state.m_60734_());
        if (info == null) return true;

        // Only seasonal dimensions are affected
        if (!isSeasonalDimension(level)) {
            return true;
        }

        // Blocks standing on a block tagged to ignore seasons always grow
        if (level.m_8055_(pos.m_7495_()).m_204336_(ModRegistry.IGNORES_SEASONS)) {
            return true;
        }

        // Handle exemptions
        for (SeasonExemption ex : EXEMPTIONS) {
            if (ex.isExempt(level, pos, state)) return true;
        }

        ResourceLocation current = getCurrentSeasonId(level);
        // An unknown season counts as in season, so crops are never blocked before the calendar
        // exists.
        if (current == null) return true;

        // Let listeners override the result on the logical server
        if (!level.f_46443_) {
            // Posted only when f_46443_ is false. The other side skips listener overrides, so the
            // two sides can disagree where a listener answers ALLOW or DENY. DEFAULT falls through
            // to growsIn.
            CropSeasonCheckEvent evt = new CropSeasonCheckEvent(level, pos, state, current);
            MinecraftForge.EVENT_BUS.post(evt);
            if (evt.getResult() == Event.Result.ALLOW) return true;
            if (evt.getResult() == Event.Result.DENY) return false;
        }

        return info.growsIn(current);
    }

    /** Whether the item is in season. True for non-seasonal items or when the date is unknown. */
    public static boolean isInSeason(Level level,
                                     Item item) {
        SeasonalCropInfo info = infoForItem(level, item);
        if (info == null) return true;
        ResourceLocation current = getCurrentSeasonId(level);
        return current == null || info.growsIn(current);
    }

    /** Can this block attempt to grow right now? */
    public static boolean canGrow(Level level,
                                  BlockPos pos, BlockState state) {
        SeasonalCropInfo info = infoForBlock(level, state.m_60734_());
        if (info == null) return true;
        if (isInSeason(level, pos, state)) return true;
        return info.rule().allowsGrowthOutOfSeason();
    }

    /**
     * Growth probability multiplier to apply to {@code randomTick}'s chance.
     */
    public static float getGrowthModifier(Level level,
                                          BlockPos pos, BlockState state) {
        SeasonalCropInfo info = infoForBlock(level, state.m_60734_());
        if (info == null) return 1.0f;
        ResourceLocation current = getCurrentSeasonId(level);
        CalendarDate date = getDate(level);
        if (current == null || date == null) return 1.0f;

        // In season, the multiplier may vary by sub-season. Out of season, only the rule matters,
        // and WITHER stops growth exactly like STOP.
        if (isInSeason(level, pos, state)) {
            return info.growthMultiplier(current, date.subSeason());
        }

        // The switch expression must cover every rule constant; adding one without a case here
        // fails to compile.
        return switch (info.rule()) {
            case NONE -> 1.0f;
            // The client uses the fixed 0.25 fallback, so its estimate can differ from the
            // server's configured factor.
            case SLOW -> slowFactor(level);
            case STOP, WITHER -> 0.0f;
        };
    }

    // ── Exemptions ──────────────────────────────────────────────────────────

    /** Register a predicate that bypasses seasonal checks for matching blocks. */
    public static void registerExemption(SeasonExemption exemption) {
        EXEMPTIONS.add(exemption);
    }

    // ── Server → client sync ────────────────────────────────────────────────

    /**
     * Everything a client needs to answer crop queries locally: entries keyed
     * by registry-name ResourceLocation. Block entries also fill their item's
     * key if it is still unset; explicit item entries overwrite those. Seasonal
     * crop blocks without a registry entry contribute their code defaults.
     */
    public static Map<ResourceLocation, SeasonalCropInfo> buildSeasonalSyncData() {
        // Block and item names share one key space, so a block and an item with the same registry
        // name collapse into one entry. Explicit item entries win over block-derived ones.
        Map<ResourceLocation, SeasonalCropInfo> out = new HashMap<>();
        SeasonalCropRegistry.blockEntries().forEach((block, info) -> {
            out.put(ForgeRegistries.BLOCKS.getKey(block), info);
            // A block whose m_5456_ is Items.f_41852_ contributes no item key.
            if (block.m_5456_() != Items.f_41852_)
                out.putIfAbsent(ForgeRegistries.ITEMS.getKey(block.m_5456_()), info);
        });
        SeasonalCropRegistry.itemEntries().forEach((item, info) ->
                out.put(ForgeRegistries.ITEMS.getKey(item), info));
        for (Block block : ForgeRegistries.BLOCKS) {
            if (!(block instanceof ISeasonalCrop)) continue;
            // Blocks with a registry entry were already added by the first loop; only unregistered
            // ISeasonalCrop blocks fall back to their defaults.
            if (SeasonalCropRegistry.getForBlock(block) != null) continue;
            SeasonalCropInfo info = codeDefaults((ISeasonalCrop) block);
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
            // An explicit entry for the item sharing this name stays.
            out.putIfAbsent(key, info);
            if (block.m_5456_() != Items.f_41852_)
                out.putIfAbsent(ForgeRegistries.ITEMS.getKey(block.m_5456_()), info);
        }
        return out;
    }

    // ── Internals ───────────────────────────────────────────────────────────

    @Nullable
    private static SeasonalCropInfo infoForBlock(Level level, Block block) {
        // Here only synced data is consulted; code defaults reach it through
        // buildSeasonalSyncData.
        if (level.f_46443_) return ClientSeasonal.getForBlock(block);
        SeasonalCropInfo info = SeasonalCropRegistry.getForBlock(block);
        // A registry entry always takes precedence over the crop's own defaults.
        if (info == null && block instanceof ISeasonalCrop crop) {
            return codeDefaults(crop);
        }
        return info;
    }

    @Nullable
    private static SeasonalCropInfo infoForItem(Level level,
                                                Item item) {
        if (level.f_46443_) return ClientSeasonal.getForItem(item);
        // Items get no code-default fallback on this side. A crop's item can have info after sync
        // while this returns null.
        return SeasonalCropRegistry.getForItem(item);
    }

    /** Info built from the crop's own defaults, for blocks with no registry entry. */
    private static SeasonalCropInfo codeDefaults(ISeasonalCrop crop) {
        // Set.copyOf throws on null elements and drops duplicates. Defaults carry no per-season
        // multipliers.
        return new SeasonalCropInfo(Set.copyOf(crop.getDefaultSeasons()),
                crop.getDefaultRule(), Map.of(), null);
    }

    private static boolean isSeasonalDimension(Level level) {
        if (level.f_46443_) {
            return ClientCalendar.isSeasonalDimension(level.m_46472_().m_135782_());
        }
        // Compared as the exact string form of the id, such as "minecraft:overworld"; config
        // entries must match it character for character.
        String dim = level.m_46472_().m_135782_().toString();
        return BetterSeasonsConfig.SERVER.seasonalDimensions.get().contains(dim);
    }

    private static int daysPerSeason(Level level) {
        if (level.f_46443_) return ClientCalendar.getDaysPerSeason();
        CalendarManager mgr = CalendarManager.get();
        // 31 is used only when no manager exists on this side.
        return mgr != null ? mgr.daysPerSeason() : 31;
    }

    private static float slowFactor(Level level) {
        if (level.f_46443_) return CLIENT_SLOW_FALLBACK;
        return BetterSeasonsConfig.SERVER.slowFactor.get().floatValue();
    }
}
