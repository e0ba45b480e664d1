package net.cyrelio.bbetter_seasons.seasonal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Tells whether a block should grow regardless of the season.
 */
@FunctionalInterface
public interface SeasonExemption {

    /**
     * @param growState the block state being checked
     */
    boolean isExempt(Level level, BlockPos pos, BlockState growState);
}
