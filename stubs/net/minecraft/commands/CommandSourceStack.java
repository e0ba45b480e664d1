// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.CommandSourceStack): plain host for running the mod here.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** Who runs a command: permission level, player (or none), level, position and the feedback sink. */
public class CommandSourceStack {
    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final MinecraftServer server;
    private final ServerLevel level;
    private final ServerPlayer player;
    private final Vec3 position;
    private final int permissionLevel;
    private final Consumer<Component> feedback;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, ServerPlayer player, Vec3 position,
                              int permissionLevel, Consumer<Component> feedback) {
        this.server = server;
        this.level = level;
        this.player = player;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.feedback = feedback;
    }

    /** The source of a player's command: feedback goes into the player's inbox. */
    public static CommandSourceStack of(ServerPlayer player) {
        return new CommandSourceStack(player.getServer(), player.m_284548_(), player, player.position(),
                player.permissionLevel, player::sendSystemMessage);
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw NOT_PLAYER.create();
        return player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Vec3 getPosition() {
        return position;
    }

    /** sendSuccess: feedback to the source; when broadcast, also "[name: message]" to the other ops. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        feedback.accept(text);
        if (!broadcastToAdmins) return;
        String name = player != null ? player.getGameProfile().getName() : "Server";
        for (ServerPlayer op : server.m_6846_().m_11314_()) {
            if (op != player && op.m_20310_(2)) op.sendSystemMessage(Component.m_237113_("[" + name + ": " + text.getString() + "]"));
        }
    }

    /** sendFailure: the error, in red, to the source */
    public void m_81352_(Component message) {
        feedback.accept(Commands.failure(message));
    }
}
