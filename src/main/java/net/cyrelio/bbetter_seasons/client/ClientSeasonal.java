package net.cyrelio.bbetter_seasons.client;

import java.util.Map;

import net.cyrelio.bbetter_seasons.seasonal.SeasonalCropInfo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side cache of the seasonal crop data keyed by registry id, mirroring
 * {@link ClientCalendar}. Read by the tooltip handler to display an item's seasons
 * without any server round trip.
 */
public final class ClientSeasonal {

    /**
     * Empty until the first sync, so every lookup returns null before then.
     */
    private static Map<ResourceLocation, SeasonalCropInfo> byId = Map.of();

    private ClientSeasonal() {}

    /** Replaces the cached seasonal data. */
    public static void set(Map<ResourceLocation, SeasonalCropInfo> data) {
        // The map is stored as given, not copied, so the caller must not change it afterwards.
        byId = data;
    }

    /** Seasonal info entry for the item, or {@code null} if none is loaded. */
    @Nullable
    public static SeasonalCropInfo getForItem(Item item) {
        // Items and blocks share one map, so an item and a block registered under the same id
        // resolve to the same entry.
        return byId.get(ForgeRegistries.ITEMS.getKey(item));
    }

    /** Seasonal info entry for the block, or {@code null} if none is loaded. */
    @Nullable
    public static SeasonalCropInfo getForBlock(Block block) {
        return byId.get(ForgeRegistries.BLOCKS.getKey(block));
    }
}
