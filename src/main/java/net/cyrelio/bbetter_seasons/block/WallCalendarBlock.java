/*
 * Makes using the calendar block open the calendar screen, and only when the level is on the
 * client.
 */
package net.cyrelio.bbetter_seasons.block;

import net.cyrelio.bbetter_seasons.client.BetterSeasonsClientAPI;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.NotNull;

/**
 * The wall calendar: using it opens the calendar screen on the client.
 */
public class WallCalendarBlock extends Block {

    public WallCalendarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * The screen opens only when level.f_46443_ is set. DistExecutor references
     * BetterSeasonsClientAPI only on the client dist, so a dedicated server never loads it. The
     * same flag is passed to the result factory, so client and server return different results.
     */
    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState state, Level level, @NotNull BlockPos pos,
            @NotNull Player player, @NotNull InteractionHand hand, @NotNull BlockHitResult hit) {
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> BetterSeasonsClientAPI::openCalendar);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
