package net.cyrelio.bbetter_seasons.seasonal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.calendar.SeasonManager;
import net.cyrelio.bbetter_seasons.calendar.SubSeason;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Datapack rules for crops, read from {@code data/<ns>/seasonal/crops/}.
 *
 * <p>Entries can name blocks, whole block tags, or individual items.</p>
 */
public class SeasonalCropRegistry extends SimpleJsonResourceReloadListener {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().create();

    /** What was read, sorted by entry id. Lookups index this; they never own it. */
    private static volatile List<RawEntry> rawEntries = List.of();

    /**
     * Indexes built lazily, and only ever one way: the whole set is rebuilt when
     * anything it depends on moves.
     */
    @Nullable
    private static volatile Map<Block, SeasonalCropInfo> blockIndex;
    @Nullable
    private static volatile Map<Item, SeasonalCropInfo> itemIndex;

    /**
     * The season list those indexes were built against; once
     * {@link SeasonManager#getSeasons()} returns a different list, they are stale.
     */
    @Nullable
    private static volatile List<Season> indexedSeasons;

    /**
     * Files are read from data/<ns>/seasonal/crops/, and each file's path becomes the entry id
     * used as source in log messages.
     */
    public SeasonalCropRegistry() {
        super(GSON, "seasonal/crops");
    }

    /**
     * Entries are sorted by id so that build applies them in a fixed order and the last entry
     * naming a block wins. An entry that fails to parse is logged and skipped without affecting
     * the rest.
     */
    protected void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        List<RawEntry> parsed = new ArrayList<>();
        entries.entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(e -> {
                    try {
                        parsed.add(parse(e.getKey(), GsonHelper.m_13918_(e.getValue(), "crop entry")));
                    } catch (Exception ex) {
                        LOGGER.error("Skipping invalid seasonal crop entry '{}': {}", e.getKey(), ex.getMessage());
                    }
                });
        // The new entries are published before the indexes are cleared, so the rebuild that the
        // next lookup triggers reads them. Under build's lock, so no build in progress stamps
        // indexes of the old entries as current.
        synchronized (SeasonalCropRegistry.class) {
            rawEntries = List.copyOf(parsed);
            blockIndex = null;
            itemIndex = null;
        }
        LOGGER.debug("Loaded {} seasonal crop entrie(s)", rawEntries.size());
    }

    /** Null for blocks the registry has no opinion about: not every crop is seasonal. */
    @Nullable
    public static SeasonalCropInfo getForBlock(Block block) {
        // The first lookup after a reload or a change to the season list rebuilds both indexes.
        return blockIndex().get(block);
    }

    /** Null for items with no rule. */
    @Nullable
    public static SeasonalCropInfo getForItem(Item item) {
        return itemIndex().get(item);
    }

    /** Every block with a datapack rule, resolved against the current seasons. */
    public static Map<Block, SeasonalCropInfo> blockEntries() {
        return blockIndex();
    }

    public static Map<Item, SeasonalCropInfo> itemEntries() {
        return itemIndex();
    }

    private static Map<Block, SeasonalCropInfo> blockIndex() {
        // Read once per pass: a reload may clear the field again right after build.
        Map<Block, SeasonalCropInfo> index;
        while ((index = blockIndex) == null || isStale()) build();
        return index;
    }

    private static Map<Item, SeasonalCropInfo> itemIndex() {
        Map<Item, SeasonalCropInfo> index;
        while ((index = itemIndex) == null || isStale()) build();
        return index;
    }

    private static boolean isStale() {
        // This compares by identity, so a new list object from SeasonManager makes the indexes
        // stale even when its contents are equal.
        return blockIndex == null || itemIndex == null || indexedSeasons != SeasonManager.getSeasons();
    }

    private static synchronized void build() {
        // Checked again under the lock, because another thread may have rebuilt while this one
        // waited.
        if (!isStale()) return;

        // Snapshot first: the indexes are stamped with the same list they were built from.
        List<Season> currentSeasons = SeasonManager.getSeasons();

        Set<ResourceLocation> knownSeasons = new HashSet<>();
        for (Season season : currentSeasons) knownSeasons.add(season.id());

        Map<Block, SeasonalCropInfo> blocks = new HashMap<>();
        Map<Item, SeasonalCropInfo> items = new HashMap<>();
        Set<Item> claimedItems = new HashSet<>();

        for (RawEntry raw : rawEntries) {
            // Validate here, not at parse: the known seasons are only read when the index is built.
            Set<ResourceLocation> seasons = withoutUnknownSeasons(raw.source, raw.info.seasons(), knownSeasons);
            // withoutUnknownSeasons returns the same set when nothing was dropped, so in that case
            // the parsed info is reused without a copy.
            SeasonalCropInfo info = (seasons == raw.info.seasons()) ? raw.info
                    : new SeasonalCropInfo(seasons, raw.info.rule(), raw.info.growth(), raw.info.peak());

            for (Target target : raw.targets) {
                target.resolveBlocks().forEach(block -> {
                    // A block's item follows the block's rule unless an item target has
                    // claimed that item; explicit item targets always win.
                    blocks.put(block, info);
                    var blockItem = block.m_5456_();
                    if (blockItem != Items.f_41852_ && !claimedItems.contains(blockItem)) {
                        items.put(blockItem, info);
                    }
                });
                // Item targets use put, so they override block-derived item entries even from
                // entries earlier in id order. Among item targets, the last entry wins.
                target.resolveItems().forEach(item -> {
                    claimedItems.add(item);
                    items.put(item, info);
                });
            }
        }

        // indexedSeasons is written last, so a reader that sees it as current also sees both new
        // maps. Until then, readers find the indexes stale and wait on the lock in build.
        blockIndex = Map.copyOf(blocks);
        itemIndex = Map.copyOf(items);
        indexedSeasons = currentSeasons;
    }

    /**
     * Keep the ids this calendar recognises; if none of the ones listed are
     * recognised, claim every season rather than none.
     */
    static Set<ResourceLocation> withoutUnknownSeasons(ResourceLocation source, Set<ResourceLocation> listed,
                                                       Set<ResourceLocation> knownSeasons) {
        // An empty set already means every season, so there is nothing to filter.
        if (listed.isEmpty()) return listed;

        Set<ResourceLocation> valid = new HashSet<>();
        List<ResourceLocation> unknown = new ArrayList<>();
        for (ResourceLocation season : listed) {
            if (knownSeasons.contains(season)) valid.add(season);
            else unknown.add(season);
        }
        // Returning the same instance is what lets build detect that no copy is needed.
        if (unknown.isEmpty()) return listed;

        // Example: ["foo:summer"] with no such season becomes every season. This widens the entry
        // instead of freezing the crop all year.
        if (valid.isEmpty()) {
            LOGGER.warn("Seasonal crop entry '{}' only names unknown season(s) {}; "
                    + "treating it as growing in every season", source, unknown);
            return Set.of();
        }

        LOGGER.warn("Seasonal crop entry '{}' names unknown season(s) {}; ignoring them", source, unknown);
        return Set.copyOf(valid);
    }

    private static RawEntry parse(ResourceLocation source, JsonObject json) {
        List<Target> targets = new ArrayList<>();
        JsonArray targetArray = GsonHelper.m_13933_(json, "targets");
        for (JsonElement element : targetArray) {
            // Ids are not checked against any registry here; an unknown block or item simply
            // resolves to nothing when the index is built.
            targets.add(Target.parse(element.getAsString()));
        }

        Set<ResourceLocation> seasons = parseSeasons(json.get("seasons"));

        OutOfSeasonRule rule = OutOfSeasonRule.byName(
                GsonHelper.m_13851_(json, "out_of_season", "none"), OutOfSeasonRule.NONE);

        Map<ResourceLocation, Float> growth = new HashMap<>();
        if (json.has("growth")) {
            JsonObject growthObject = GsonHelper.m_13930_(json, "growth");
            for (var e : growthObject.entrySet()) {
                // Growth keys are not checked against known seasons. A malformed key or a
                // non-numeric value throws, and apply then skips the whole entry.
                growth.put(new ResourceLocation(e.getKey()), e.getValue().getAsFloat());
            }
        }

        PeakBonus peak = null;
        if (json.has("peak")) {
            JsonObject peakObject = GsonHelper.m_13930_(json, "peak");
            ResourceLocation peakSeason = new ResourceLocation(GsonHelper.m_13906_(peakObject, "season"));
            // sub_season defaults to "mid" and is upper-cased to match the SubSeason constants. An
            // unknown name throws from valueOf, which skips the entry.
            SubSeason sub = SubSeason.valueOf(
                    GsonHelper.m_13851_(peakObject, "sub_season", "mid").toUpperCase(Locale.ROOT));
            float peakGrowth = GsonHelper.m_13820_(peakObject, "growth", 1.0f);
            peak = new PeakBonus(peakSeason, sub, peakGrowth);
        }

        boolean replace = GsonHelper.m_13855_(json, "replace", false);

        return new RawEntry(source, targets,
                new SeasonalCropInfo(seasons, rule, Map.copyOf(growth), peak), replace);
    }

    /**
     * A single season id or an array of them; a missing value, or {@code "all"}
     * anywhere, means every season (an empty set).
     */
    static Set<ResourceLocation> parseSeasons(@Nullable JsonElement element) {
        if (element == null || element.isJsonNull()) return Set.of();

        if (element.isJsonPrimitive()) {
            String single = element.getAsString().trim();
            // A lone "all" is matched case-insensitively after trimming and means every season.
            return "all".equalsIgnoreCase(single) ? Set.of() : Set.of(new ResourceLocation(single));
        }

        Set<ResourceLocation> seasons = new HashSet<>();
        for (JsonElement entry : GsonHelper.m_13924_(element, "seasons")) {
            String id = entry.getAsString().trim();
            // "all" anywhere in the array wins, even after other ids: ["minecraft:summer", "all"]
            // means every season.
            if ("all".equalsIgnoreCase(id)) return Set.of();
            seasons.add(new ResourceLocation(id));
        }
        return Set.copyOf(seasons);
    }

    protected void m_5787_(Object prepared, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Forwards the prepared map to apply unchanged.
        apply((Map) prepared, resourceManager, profiler);
    }

    /** One source file, unresolved: targets are names until a registry answers. */
    private record RawEntry(ResourceLocation source, List<Target> targets, SeasonalCropInfo info, boolean replace) {}

    /** A single target string from a datapack entry. */
    private record Target(ResourceLocation id, Kind kind) {

        enum Kind {BLOCK, BLOCK_TAG, ITEM}

        /** {@code "minecraft:wheat"}, {@code "#minecraft:crops"}, or {@code "item:modname:some_seed"}. */
        static Target parse(String spec) {
            // "#" is checked before "item:", and anything else is a plain block id. A block in
            // namespace "item" therefore can't be targeted by a plain id.
            if (spec.startsWith("#")) {
                return new Target(new ResourceLocation(spec.substring(1)), Kind.BLOCK_TAG);
            }
            if (spec.startsWith("item:")) {
                return new Target(new ResourceLocation(spec.substring("item:".length())), Kind.ITEM);
            }
            return new Target(new ResourceLocation(spec), Kind.BLOCK);
        }

        /** The blocks this target names; item targets name none. */
        List<Block> resolveBlocks() {
            return switch (kind) {
                // An unregistered block id yields no blocks rather than throwing, so a target for
                // a block that isn't present matches nothing.
                case BLOCK -> BuiltInRegistries.f_256975_.m_7804_(id)
                        ? List.of(BuiltInRegistries.f_256975_.m_7745_(id))
                        : List.of();
                case BLOCK_TAG -> {
                    var tag = TagKey.m_203882_(Registries.f_256747_, id);
                    List<Block> result = new ArrayList<>();
                    // A tag with no contents in the registry yields no blocks.
                    BuiltInRegistries.f_256975_.m_203431_(tag)
                            .ifPresent(set -> set.forEach(h -> result.add(h.m_203334_())));
                    yield result;
                }
                case ITEM -> List.of();
            };
        }

        /** An item target names an item directly: no block needed. */
        List<Item> resolveItems() {
            if (kind == Kind.ITEM && BuiltInRegistries.f_257033_.m_7804_(id)) {
                return List.of(BuiltInRegistries.f_257033_.m_7745_(id));
            }
            return List.of();
        }
    }
}
