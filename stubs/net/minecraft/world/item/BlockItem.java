// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.BlockItem): plain host for running the mod here.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** An item that places a block; the block's asItem() answers it. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.putIfAbsent(block, this);
    }

    public Block getBlock() {
        return block;
    }
}
