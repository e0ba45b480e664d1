// Stand-in for Minecraft 1.20.1 (net.minecraft.core.registries.BuiltInRegistries): plain host for running the mod here.
package net.minecraft.core.registries;

import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/** The block and item registries with the few vanilla entries the host brings. */
public class BuiltInRegistries {
    /** BLOCK */
    public static final Registry<Block> f_256975_ = new Registry<>(Registries.f_256747_);
    /** ITEM */
    public static final Registry<Item> f_257033_ = new Registry<>(Registries.ITEM);

    static {
        // Only five blocks and five items are registered, unlike Minecraft's full vanilla
        // registries.
        Block air = block("air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
        Block dirt = block("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.DIRT)));
        Block farmland = block("farmland", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.DIRT)));
        Block wheat = block("wheat", new CropBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60977_()
                .m_60966_().m_60918_(SoundType.f_56740_).m_284180_(MapColor.f_283915_)));
        Block carrots = block("carrots", new CropBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60977_()
                .m_60966_().m_60918_(SoundType.f_56740_).m_284180_(MapColor.f_283915_)));
        item("air", new Item(new Item.Properties()));
        item("dirt", new BlockItem(dirt, new Item.Properties()));
        item("farmland", new BlockItem(farmland, new Item.Properties()));
        item("wheat_seeds", new BlockItem(wheat, new Item.Properties()));
        item("carrot", new BlockItem(carrots, new Item.Properties()));
        f_256975_.bindTags(builtInBlockTags());
    }

    /** Tags every world has before its data packs add to them. */
    public static Map<ResourceLocation, List<Block>> builtInBlockTags() {
        // The crops tag here holds only wheat and carrots; Minecraft's comes from its data pack
        // and lists more crops.
        return Map.of(new ResourceLocation("crops"), List.of(
                f_256975_.m_7745_(new ResourceLocation("wheat")), f_256975_.m_7745_(new ResourceLocation("carrots"))));
    }

    private static Block block(String name, Block block) {
        return f_256975_.register(new ResourceLocation(name), block);
    }

    private static void item(String name, Item item) {
        f_257033_.register(new ResourceLocation(name), item);
    }
}
