/*
 * Extends the block item so placement behaves as for any block item, and overrides use in the air
 * to open the calendar screen on the client only.
 */
package net.cyrelio.bbetter_seasons.item;

import net.cyrelio.bbetter_seasons.client.BetterSeasonsClientAPI;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.NotNull;

/**
 * The wall calendar's item: placing it places the block, using it in the air opens the calendar
 * screen on the client.
 */
public class CalendarItem extends BlockItem {

    public CalendarItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * Returns the held stack with a result chosen by level.f_46443_, the same flag that gates the
     * screen; on the server no client code runs, and DistExecutor keeps the client API class
     * unloaded there.
     */
    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> BetterSeasonsClientAPI::openCalendar);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
