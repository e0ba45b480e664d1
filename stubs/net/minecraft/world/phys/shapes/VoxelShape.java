// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys.shapes.VoxelShape): plain host for running the mod here.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.Vec3;

/** A single box, in block-local coordinates 0..1 (empty when min >= max). */
public class VoxelShape {
    public static final VoxelShape BLOCK = new VoxelShape(0, 0, 0, 1, 1, 1);
    public static final VoxelShape EMPTY = new VoxelShape(0, 0, 0, 0, 0, 0);

    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public boolean isEmpty() {
        return minX >= maxX || minY >= maxY || minZ >= maxZ;
    }

    /** Whether the block-local point lies inside the box. */
    public boolean contains(Vec3 p) {
        return p.x >= minX && p.x <= maxX && p.y >= minY && p.y <= maxY && p.z >= minZ && p.z <= maxZ;
    }
}
