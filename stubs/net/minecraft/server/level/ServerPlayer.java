// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level.ServerPlayer): plain host for running the mod here.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** System messages, broadcasts, command feedback and command errors this player received. */
    public final List<Component> inbox = new ArrayList<>();
    private final MinecraftServer server;
    private final boolean local;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, boolean local) {
        super(level, profile);
        this.server = server;
        this.local = local;
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The single-player game's own player (its packets are handled by this JVM's client). */
    public boolean isLocal() {
        return local;
    }

    @Override
    public void sendSystemMessage(Component message) {
        inbox.add(message);
    }
}
