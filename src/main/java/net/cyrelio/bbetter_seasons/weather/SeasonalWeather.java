package net.cyrelio.bbetter_seasons.weather;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.calendar.SeasonWeather;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.ServerLevelData;

/**
 * Season-driven precipitation.
 * <p>
 * Two mechanisms, both fed by the current {@link SeasonWeather}:
 * <ul>
 *   <li><b>Rain becomes snow</b> &mdash; while a conversion is active on the current thread,
 *       {@link #convert} reports {@code RAIN} as {@code SNOW}.</li>
 *   <li><b>Forced weather</b> &mdash; on each server tick, if the rule demands precipitation we keep
 *       the listed dimensions' level data raining, and if it demands a clear sky we clear it.</li>
 * </ul>
 */
public final class SeasonalWeather {

    /** Precipitation / clear-weather clock (ticks) set whenever the weather is topped up. */
    private static final int PRECIPITATION_TICKS = 2400;
    /** Top up when at most this many ticks remain on the relevant clock. */
    private static final int TOP_UP_BELOW = 600;

    /** Dimensions currently seasonally snowing (written by {@link #tickServer}). */
    private static volatile Set<ResourceKey<Level>> snowingDimensions = Set.of();
    /** Client: whether seasonal snow is currently falling in the viewed dimension. */
    private static volatile boolean clientSnow;
    /**
     * Per-thread flag, so a conversion begun on one thread never changes convert results on
     * another. It starts FALSE, so convert passes values through until beginConversion runs.
     */
    private static final ThreadLocal<Boolean> CONVERTING = ThreadLocal.withInitial(() -> Boolean.FALSE);

    private SeasonalWeather() {
    }

    /** Whether seasonal snow should currently fall in this dimension (to drive rendering). */
    public static boolean isSnowing(Level level) {
        return level.f_46443_ ? clientSnow
                : snowingDimensions.contains(level.m_46472_());
    }

    /** Whether to render snow in the on-screen dimension. */
    public static boolean isClientSnowing() {
        return clientSnow;
    }

    /** Client: adopt the snow state for the dimension being viewed. */
    public static void setClientSnow(boolean snow) {
        clientSnow = snow;
    }

    public static void beginConversion(boolean converting) {
        CONVERTING.set(converting);
    }

    /**
     * Pair with beginConversion; otherwise this thread keeps turning RAIN into SNOW on later
     * calls.
     */
    public static void endConversion() {
        CONVERTING.set(Boolean.FALSE);
    }

    /** Turn {@code RAIN} into {@code SNOW} while a conversion is active on this thread. */
    public static Biome.Precipitation convert(Biome.Precipitation result) {
        // Only RAIN is rewritten; every other precipitation value is returned unchanged.
        return result == Biome.Precipitation.RAIN && CONVERTING.get() ? Biome.Precipitation.SNOW : result;
    }

    /**
     * Per-server-tick precipitation enforcement in each dimension named in
     * {@code seasonalDimensions}. Snow and forced weather only go to the dimensions on that list;
     * any other dimension is left to vanilla.
     */
    public static void tickServer(CalendarManager calendar) {
        SeasonWeather rule = ruleFor(calendar.seasons(), calendar.currentDate().seasonIndex(),
                BetterSeasonsConfig.SERVER.seasonalWeather.get());
        List<? extends String> dimensions = BetterSeasonsConfig.SERVER.seasonalDimensions.get();
        // Under any rule other than SNOW this stays an empty immutable set and is never added to.
        Set<ResourceKey<Level>> snowing = rule == SeasonWeather.SNOW ? new HashSet<>() : Set.of();
        for (ServerLevel level : calendar.overworld().m_7654_().m_129785_()) {
            // Dimension keys are matched as strings against the config list; a dimension not
            // listed is skipped entirely.
            if (!dimensions.contains(level.m_46472_().m_135782_().toString())) {
                continue; // not a seasonal dimension
            }
            if (rule == SeasonWeather.SNOW) {
                snowing.add(level.m_46472_());
            }
            enforce(level, rule);
        }
        // The volatile field is replaced only when the contents differ. It always holds an
        // immutable set, so readers on other threads see a whole snapshot.
        if (!snowing.equals(snowingDimensions)) {
            snowingDimensions = Set.copyOf(snowing);
        }
    }

    /** Drive one dimension's weather toward the seasonal rule. */
    private static void enforce(ServerLevel level, SeasonWeather rule) {
        // VANILLA, the game rule being off, or level data that is not ServerLevelData all leave
        // the weather untouched.
        if (rule == SeasonWeather.VANILLA || !level.m_46469_().m_46207_(GameRules.f_46150_)
                || !(level.m_6106_() instanceof ServerLevelData data)) {
            return;
        }
        if (rule.forcesPrecipitation()) {
            // Start (or extend) rain as soon as it lapses or is about to run out.
            if (!data.m_6533_() || data.m_6531_() < TOP_UP_BELOW || data.m_6537_() > 0) {
                data.m_6393_(0);
                data.m_5565_(true);
                // With a 2400 clock and a 600 threshold, at least 1800 ticks pass between top-ups
                // if the clock drops by one per tick.
                data.m_6399_(PRECIPITATION_TICKS);
            }
        } else if (data.m_6533_() || data.m_6534_() || data.m_6537_() < TOP_UP_BELOW) {
            data.m_5565_(false);
            data.m_5557_(false);
            data.m_6393_(PRECIPITATION_TICKS);
        }
    }

    /** Forget server-side overrides. */
    public static void resetServer() {
        snowingDimensions = Set.of();
    }

    /**
     * Pure rule: which {@link SeasonWeather} should run in the given season. Returns
     * {@link SeasonWeather#VANILLA} if the system is disabled or the season index is out of range.
     */
    public static SeasonWeather ruleFor(List<Season> seasons, int seasonIndex, boolean enabled) {
        // A disabled system, an empty season list or an out-of-range index all fall back to
        // VANILLA.
        if (!enabled || seasonIndex < 0 || seasonIndex >= seasons.size()) {
            return SeasonWeather.VANILLA;
        }
        return seasons.get(seasonIndex).weather();
    }
}
