// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state.BlockState): plain host for running the mod here.
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** One state of a block; states are shared, so == compares them. The only property here is a crop's age. */
public final class BlockState {
    private final Block block;
    private final int age;

    public BlockState(Block block, int age) {
        this.block = block;
        this.age = age;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** is(tag): whether the block is in the block tag */
    public boolean m_204336_(TagKey<Block> tag) {
        return BuiltInRegistries.f_256975_.isInTag(tag, block);
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block.isAir();
    }

    public int age() {
        return age;
    }

    @Override
    public String toString() {
        return block + (block.stateCount() > 1 ? "[age=" + age + "]" : "");
    }
}
