// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.Blocks): plain host for running the mod here.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla blocks the host brings (registered by BuiltInRegistries). */
public class Blocks {
    public static final Block AIR = get("air");
    public static final Block DIRT = get("dirt");
    public static final Block FARMLAND = get("farmland");
    public static final CropBlock WHEAT = (CropBlock) get("wheat");
    public static final CropBlock CARROTS = (CropBlock) get("carrots");

    private static Block get(String name) {
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(name));
    }
}
