// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.player.Player): plain host for running the mod here.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final GameProfile profile;
    /** 0 = normal player, 2+ = may use op commands, 4 = full op. */
    public int permissionLevel;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;

    public Player(Level level, GameProfile profile) {
        super(level);
        this.profile = profile;
        if (profile.getId() != null) this.uuid = profile.getId();
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public Component getName() {
        return Component.m_237113_(profile.getName());
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    /** hasPermissions */
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    /** A system message for this player; only server players keep them. */
    public void sendSystemMessage(Component message) {
    }
}
