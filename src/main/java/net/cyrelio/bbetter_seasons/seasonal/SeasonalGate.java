/*
 * Gates crop growth by season through two Forge event handlers, one for the natural growth tick
 * and one for bonemeal. Both do nothing when seasonal crops are disabled or the level is not a
 * server level. Both then resolve a rule through infoFor, which uses the datapack registry first
 * and ISeasonalCrop defaults second; blocks with neither are left alone. Out of season, the rule
 * either withers, denies or thins the tick. In season, the growth multiplier can only thin ticks.
 * wither is public and posts a cancellable CropWitherEvent before changing the block.
 */
package net.cyrelio.bbetter_seasons.seasonal;

import java.util.Map;
import java.util.Set;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.cyrelio.bbetter_seasons.event.CropWitherEvent;
import net.cyrelio.bbetter_seasons.registry.ModRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Makes out-of-season crops behave the way they are configured to.
 *
 * <p>Both the natural growth tick and the bonemeal path are covered.</p>
 */
@Mod.EventBusSubscriber(modid = "bbetter_seasons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SeasonalGate {

    @SubscribeEvent
    public static void onCropGrowPre(BlockEvent.CropGrowEvent.Pre event) {
        if (!BetterSeasonsConfig.SERVER.seasonalCropsEnabled.get()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        BlockPos pos = event.getPos();
        BlockState state = event.getState();

        SeasonalCropInfo info = infoFor(level, state.m_60734_());
        if (info == null) return;

        // Out-of-season ticks always return from inside this branch, so they never reach the
        // multiplier below.
        if (!BetterSeasonsAPI.isInSeason(level, pos, state)) {
            switch (info.rule()) {
                case WITHER -> {
                    // The tick is denied even after wither, so the crop never advances on the same
                    // tick it dies.
                    wither(level, pos, state);
                    event.setResult(Event.Result.DENY);
                }
                case STOP -> event.setResult(Event.Result.DENY);
                case SLOW -> {
                    // Only a slowFactor share of growth ticks gets through.
                    if (level.f_46441_.m_188501_() > BetterSeasonsConfig.SERVER.slowFactor.get().floatValue()) {
                        event.setResult(Event.Result.DENY);
                    }
                }
                // NONE lands here, so growth runs at the full rate.
                default -> { /* grow normally */ }
            }
            return;
        }

        // In-season path: apply growth multiplier as an extra probability consume.
        ResourceLocation current = BetterSeasonsAPI.getCurrentSeasonId(level);
        CalendarDate date = BetterSeasonsAPI.getDate(level);
        if (current != null && date != null) {
            // Example: growth 0.5 for this season and a matching peak of 1.5 give 0.75, so draws
            // above 0.75 deny.
            float modifier = info.growthMultiplier(current, date.subSeason());
            // A modifier of 1 or more leaves the tick alone; it never adds growth.
            if (modifier < 1.0f && level.f_46441_.m_188501_() > modifier) {
                event.setResult(Event.Result.DENY);
            }
        }
    }

    /**
     * Cancels bonemeal on an out-of-season crop unless its rule allows growth
     * out of season.
     */
    @SubscribeEvent
    public static void onBonemeal(BonemealEvent event) {
        if (!BetterSeasonsConfig.SERVER.seasonalCropsEnabled.get()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        BlockState state = event.getBlock();
        SeasonalCropInfo info = infoFor(level, state.m_60734_());
        if (info == null) return;

        // Rules that allow growth out of season skip the season check, so bonemeal works all year
        // for them.
        if (info.rule().allowsGrowthOutOfSeason()) return;

        if (!BetterSeasonsAPI.isInSeason(level, event.getPos(), state)) {
            event.setCanceled(true);
        }
    }

    /**
     * Kill a crop outside of season, unless a {@link CropWitherEvent} listener cancels it.
     */
    public static void wither(ServerLevel level, BlockPos pos, BlockState state) {
        // A true result from post means a listener cancelled the event, and the block stays as it
        // is.
        if (MinecraftForge.EVENT_BUS.post(new CropWitherEvent(level, pos, state))) return;

        Block block = state.m_60734_();
        if (block instanceof ISeasonalCrop seasonal) {
            seasonal.onOutOfSeason(level, pos, state);
        } else {
            // The dropped stack is the block's own item.
            if (BetterSeasonsConfig.SERVER.witherDropsSeed.get()) {
                Block.m_49840_(level, pos, new ItemStack(block.m_5456_()));
            }
            level.m_7731_(pos, ModRegistry.WITHERED_CROP.get().m_49966_(), 3);
        }
    }

    /** The datapack rule for the block, or the block's own defaults if it is an {@link ISeasonalCrop}. */
    private static SeasonalCropInfo infoFor(Level level, Block block) {
        SeasonalCropInfo info = SeasonalCropRegistry.getForBlock(block);
        if (info == null && block instanceof ISeasonalCrop crop) {
            // Builds a new info on every call from the crop's defaults. The empty growth map makes
            // the multiplier 1 in every season.
            return new SeasonalCropInfo(Set.copyOf(crop.getDefaultSeasons()), crop.getDefaultRule(), Map.of(), null);
        }
        return info;
    }

}
