// Stand-in for Forge 47 (net.minecraftforge.registries.ForgeRegistries): plain host for running the mod here.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Forge's views of the vanilla registries: here the very same registry objects. */
public class ForgeRegistries {
    public static final Registry<Block> BLOCKS = BuiltInRegistries.f_256975_;
    public static final Registry<Item> ITEMS = BuiltInRegistries.f_257033_;
}
