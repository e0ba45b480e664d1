// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.BushBlock): plain host for running the mod here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A plant that stands on dirt or farmland. */
public class BushBlock extends Block {
    public BushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
