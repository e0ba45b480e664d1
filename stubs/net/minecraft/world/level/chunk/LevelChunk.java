// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.chunk.LevelChunk): plain host for running the mod here.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** A 16x16 column of a level. */
public class LevelChunk {
    private final Level level;
    public final int x, z;

    public LevelChunk(Level level, int x, int z) {
        this.level = level;
        this.x = x;
        this.z = z;
    }

    public Level getLevel() {
        return level;
    }

    public boolean contains(BlockPos pos) {
        return pos.getX() >> 4 == x && pos.getZ() >> 4 == z;
    }
}
