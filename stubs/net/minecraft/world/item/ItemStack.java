// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.ItemStack): plain host for running the mod here.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem */
    public Item m_41720_() {
        return item == null ? Items.f_41852_ : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public boolean isEmpty() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public Component getHoverName() {
        return m_41720_().getName(this);
    }

    /** The tooltip lines: the name, then what ItemTooltipEvent listeners add. */
    public List<Component> getTooltip(Player player) {
        List<Component> lines = new ArrayList<>();
        // Only the name goes in before the event, unlike the game, which also adds enchantment and
        // other lines and takes a TooltipFlag.
        lines.add(getHoverName());
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41720_();
    }
}
