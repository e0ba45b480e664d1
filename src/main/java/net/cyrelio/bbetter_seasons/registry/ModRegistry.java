/*
 * Declares the mod's block and item deferred registers, a block tag key, and two blocks each
 * paired with an item. register attaches both registers to the mod event bus. After that, Forge
 * calls the stored suppliers during registration, so blocks and items are only built then.
 */
package net.cyrelio.bbetter_seasons.registry;

import net.cyrelio.bbetter_seasons.block.WallCalendarBlock;
import net.cyrelio.bbetter_seasons.block.WitheredCropBlock;
import net.cyrelio.bbetter_seasons.item.CalendarItem;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Owns the mod's block and item registrations.
 */
public class ModRegistry {
    /**
     * Entries added here take the bbetter_seasons namespace, so withered_crop becomes
     * bbetter_seasons:withered_crop.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "bbetter_seasons");
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "bbetter_seasons");

    // Block tag bbetter_seasons:ignores_seasons, for blocks that ignore seasons.
    public static final TagKey<Block> IGNORES_SEASONS = TagKey.m_203882_(
            Registries.f_256747_,
            new ResourceLocation("bbetter_seasons", "ignores_seasons"));

    public static final RegistryObject<Block> WITHERED_CROP = BLOCKS.register(
            "withered_crop", () -> new WitheredCropBlock(BlockBehaviour.Properties.m_284310_().m_60977_().m_60966_()
                    .m_284180_(MapColor.f_283915_).m_60918_(SoundType.f_56740_).m_60910_()));
    /**
     * Calling WITHERED_CROP.get() inside the supplier works because Forge registers blocks before
     * items. Reading it at class load would fail.
     */
    public static final RegistryObject<Item> WITHERED_CROP_ITEM = ITEMS.register(
            "withered_crop", () -> new BlockItem(WITHERED_CROP.get(), new Item.Properties()));

    public static final RegistryObject<Block> WALL_CALENDAR = BLOCKS.register(
            "wall_calendar", () -> new WallCalendarBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(1F).m_284180_(MapColor.f_283825_).m_60918_(SoundType.f_56736_).m_60955_()));
    /**
     * The calendar item is registered under a different name than the block it places,
     * wall_calendar, and its Item.Properties are adjusted by m_41487_(1).
     */
    public static final RegistryObject<Item> CALENDAR = ITEMS.register(
            "calendar", () -> new CalendarItem(WALL_CALENDAR.get(), new Item.Properties().m_41487_(1)));

    private ModRegistry() {}

    /**
     * Must run during mod construction, before the registry events fire, or the entries are never
     * added.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
    }
}
