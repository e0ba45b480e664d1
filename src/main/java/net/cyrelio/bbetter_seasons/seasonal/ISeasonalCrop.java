package net.cyrelio.bbetter_seasons.seasonal;

import java.util.Set;

import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Opt-in alternative to JSON for seasonal behavior.
 *
 * <p>Implemented by a crop block, this makes it a seasonal crop with no datapack
 * entry needed. The defaults below only apply while no entry in
 * {@code data/<ns>/seasonal/crops/} targets the block; such an entry
 * <b>overrides</b> them.</p>
 *
 * <p>The implementation is found by marker interface, so there's nothing to list
 * anywhere. Blocks can also be adopted without modifying them, via the registry's
 * per-block JSON entries.</p>
 */
public interface ISeasonalCrop {

    /** Seasons to grow in when no JSON entry applies. Default = every season. */
    default Set<ResourceLocation> getDefaultSeasons() {
        // An empty set is read as every season, not none, the same way SeasonalCropInfo.growsIn
        // reads it.
        return Set.of();
    }

    /** Out-of-season behavior when no JSON entry applies. Default = the {@code defaultRule} config. */
    default OutOfSeasonRule getDefaultRule() {
        // With NONE (the config's default), out-of-season ticks grow at the full rate, because
        // SeasonalGate applies growth multipliers only in season.
        return BetterSeasonsConfig.SERVER.defaultRule.get();
    }

    /**
     * Custom withering logic, run instead of the built-in replacement with a
     * withered crop when this block withers out of season.
     * <p>The mod does not reset the position for you: if it is still a crop block,
     * it will keep being out of season. Change it to something else here.</p>
     */
    default void onOutOfSeason(ServerLevel level, BlockPos pos, BlockState state) {
    }
}
