// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys.BlockHitResult): plain host for running the mod here.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) {
        super(location);
        this.blockPos = blockPos;
        this.miss = miss;
    }

    /**
     * Minecraft's miss is also given a face and position; here the position comes from the
     * location.
     */
    public static BlockHitResult miss(Vec3 location) {
        return new BlockHitResult(location, BlockPos.containing(location.x, location.y, location.z), true);
    }

    /** getBlockPos */
    public BlockPos m_82425_() {
        return blockPos;
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
