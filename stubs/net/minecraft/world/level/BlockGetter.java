// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.BlockGetter): plain host for running the mod here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter {
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);

    /** clip: the first block whose shape the segment from -> to hits (voxel walk), or a MISS at {@code to}. */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 d = context.getTo().subtract(from);
        int[] cell = {(int) Math.floor(from.x), (int) Math.floor(from.y), (int) Math.floor(from.z)};
        double[] o = {from.x, from.y, from.z};
        double[] dir = {d.x, d.y, d.z};
        int[] step = new int[3];
        double[] tMax = new double[3];
        double[] tDelta = new double[3];
        for (int a = 0; a < 3; a++) {
            step[a] = (int) Math.signum(dir[a]);
            tDelta[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir[a]);
            tMax[a] = dir[a] > 0 ? (cell[a] + 1 - o[a]) / dir[a]
                    : dir[a] < 0 ? (o[a] - cell[a]) / -dir[a] : Double.POSITIVE_INFINITY;
        }
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            VoxelShape shape = context.getBlockShape(m_8055_(pos), this, pos);
            // Only the box given by the shape's min and max bounds is tested, and fluids are never
            // hit, unlike the game, which clips the exact shape and clips fluids as ClipContext
            // asks.
            double hit = shape.isEmpty() ? -1 : intersect(shape, pos, o, dir);
            if (hit >= 0) return new BlockHitResult(from.m_82549_(d.m_82490_(hit)), pos, false);
            int a = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            t = tMax[a];
            tMax[a] += tDelta[a];
            cell[a] += step[a];
        }
        return BlockHitResult.miss(context.getTo());
    }

    /** Slab test of the segment o + t*dir (t in 0..1) against the shape's box at pos; the entry t or -1. */
    private static double intersect(VoxelShape s, BlockPos pos, double[] o, double[] dir) {
        double[] lo = {pos.getX() + s.minX, pos.getY() + s.minY, pos.getZ() + s.minZ};
        double[] hi = {pos.getX() + s.maxX, pos.getY() + s.maxY, pos.getZ() + s.maxZ};
        double tMin = 0, tMax = 1;
        for (int a = 0; a < 3; a++) {
            if (dir[a] == 0) {
                if (o[a] < lo[a] || o[a] > hi[a]) return -1;
                continue;
            }
            double t1 = (lo[a] - o[a]) / dir[a], t2 = (hi[a] - o[a]) / dir[a];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return -1;
        }
        return tMin;
    }
}
