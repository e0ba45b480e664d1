// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.Items): plain host for running the mod here.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla items the host brings (registered by BuiltInRegistries). */
public class Items {
    /** AIR */
    public static final Item f_41852_ = get("air");
    public static final Item DIRT = get("dirt");
    public static final Item FARMLAND = get("farmland");
    public static final Item WHEAT_SEEDS = get("wheat_seeds");
    public static final Item CARROT = get("carrot");

    private static Item get(String name) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(name));
    }
}
