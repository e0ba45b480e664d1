/*
 * A bush-based block whose overridden shape method returns one fixed box for every state, level
 * and position; the constructor passes its properties straight to the parent.
 */
package net.cyrelio.bbetter_seasons.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

/**
 * Withered crop remnant: a bush-like block with a low, inset outline shape.
 */
public class WitheredCropBlock extends BushBlock {
    /**
     * Inset 2 units from each horizontal edge (2 to 14 on x and z) and rising from 0 to 10; built
     * once and reused for every query.
     */
    private static final VoxelShape SHAPE = m_49796_(2.0, 0.0, 2.0, 14.0, 10.0, 14.0);

    public WitheredCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull VoxelShape m_5940_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

}
