package net.cyrelio.bbetter_seasons.calendar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

/**
 * Loads the season list from {@code data/<namespace>/seasons/*.json} datapacks, so
 * packs can add, rename, recolor and <b>reorder</b> the seasons.
 *
 * <p>When no valid files are found the four built-in defaults are used. Each file reads:
 * <pre>
 * { "name": "season.yourmod.blossom", "color": "#E08FB1", "order": 0, "icon": "yourmod:textures/gui/blossom.png" }
 * </pre>
 * {@code color} accepts {@code "#RRGGBB"}, {@code "RRGGBB"} or an integer;
 * {@code order} decides the cycle position (lower first); {@code icon} is optional.
 * {@code tint}, {@code tint_strength} and {@code weather} are optional as well.
 */
public class SeasonManager extends SimpleJsonResourceReloadListener {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().create();

    /** The built-in seasons used when no datapack defines any. */
    public static final List<Season> DEFAULTS = List.of(
            builtIn("spring", 0x7FC241, 0, 0x7CF05A, 0.40F, SeasonWeather.VANILLA),
            builtIn("summer", 0xF2C438, 1, 0x3FA83A, 0.30F, SeasonWeather.VANILLA),
            builtIn("autumn", 0xE07A2B, 2, 0xE05A24, 0.70F, SeasonWeather.VANILLA),
            builtIn("winter", 0x8FC7E8, 3, 0xB4DCF5, 0.85F, SeasonWeather.SNOW)
    );

    private static Season builtIn(String name, int color, int order, int tint, float tintStrength, SeasonWeather weather) {
        return new Season(new ResourceLocation("bbetter_seasons", name), "season.bbetter_seasons." + name, color, order, null, tint, tintStrength, weather);
    }

    /** The current season list, ordered by {@link Season#order()}. Never empty. */
    private static volatile List<Season> seasons = DEFAULTS;

    public SeasonManager() {
        super(GSON, "seasons");
    }

    /** @return the active seasons ordered by their {@link Season#order()} (never empty). */
    public static List<Season> getSeasons() {
        return seasons;
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager resourceManager, ProfilerFiller profiler) {
        List<Season> parsed = new ArrayList<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : entries.entrySet()) {
            ResourceLocation id = entry.getKey();
            try {
                // One invalid file is skipped, and the rest still load.
                parsed.add(parse(id, GsonHelper.m_13918_(entry.getValue(), "season")));
            } catch (Exception e) {
                LOGGER.error("Skipping invalid season '{}': {}", id, e.getMessage());
            }
        }
        // Ties on order are broken by id, so the result does not depend on the order in which
        // files are listed. Example: two files with order 0, a:x and b:y, give a:x first.
        parsed.sort(Comparator.comparingInt(Season::order).thenComparing(s -> s.id().toString()));
        // Falling back when nothing parsed keeps the list non-empty. Any single valid file
        // replaces all four defaults.
        seasons = parsed.isEmpty() ? DEFAULTS : List.copyOf(parsed);
        LOGGER.debug("Loaded {} season(s)", seasons.size());
    }

    private static Season parse(ResourceLocation id, JsonObject json) {
        // Without "name", the key is built from the file id.
        String translationKey = GsonHelper.m_13851_(json, "name", "season." + id.m_135827_() + "." + id.m_135815_());
        int color = parseColor(json, "color", 0xFFFFFF);
        // A missing order counts as 0 and sorts with the earliest seasons.
        int order = GsonHelper.m_13824_(json, "order", 0);
        ResourceLocation icon = json.has("icon") ? new ResourceLocation(GsonHelper.m_13906_(json, "icon")) : null;
        int tint = parseColor(json, "tint", Season.NO_TINT);
        // Clamped into 0..1. Example: 1.5 becomes 1.0, and -0.2 becomes 0.0.
        float tintStrength = Math.max(0.0F, Math.min(1.0F, GsonHelper.m_13820_(json, "tint_strength", 0.5F)));
        SeasonWeather weather = SeasonWeather.VANILLA;
        if (json.has("weather")) {
            String name = GsonHelper.m_13906_(json, "weather");
            weather = SeasonWeather.byName(name);
            // An unknown weather name keeps the season with a warning instead of rejecting the
            // file.
            if (weather == null) {
                LOGGER.warn("Season '{}' has unknown weather '{}' (expected vanilla, snow, rain or clear); using vanilla", id, name);
                weather = SeasonWeather.VANILLA;
            }
        }
        return new Season(id, translationKey, color, order, icon, tint, tintStrength, weather);
    }

    /** Parses {@code "#RRGGBB"}, {@code "RRGGBB"}, or an integer field as {@code 0xRRGGBB}. */
    private static int parseColor(JsonObject json, String key, int fallback) {
        if (!json.has(key)) return fallback;
        JsonElement element = json.get(key);
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String s = element.getAsString().trim();
            // Only one leading '#' is removed.
            if (s.startsWith("#")) s = s.substring(1);
            // Parsed as a long so that eight-digit values such as "80FF0000" do not overflow, then
            // masked to 0xFF0000. Text that is not hex throws, and the file is skipped.
            return (int) Long.parseLong(s, 16) & 0xFFFFFF;
        }
        // Masking means an integer -1 gives 0xFFFFFF, so a file cannot set NO_TINT explicitly.
        return element.getAsInt() & 0xFFFFFF;
    }
}
