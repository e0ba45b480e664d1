/*
 * Sets up the mod's single Forge SimpleChannel, registers six message types on it and offers three
 * send helpers. Each registration pairs an encode method with a buffer constructor and a handler
 * that runs on the main thread. Five messages go from server to client; EditEventPacket is the
 * only one registered to go from client to server. register has to run before anything is sent,
 * because the shared counter hands out discriminators in the order the calls appear.
 */
package net.cyrelio.bbetter_seasons.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Channel di rete {@code bbetter_seasons:main}. */
public class BetterSeasonsNetwork {

    /**
     * Client and server each accept only an exact match of this string, so a side with a different
     * value is refused the channel. If a packet's byte layout changes while this stays the same,
     * two mismatched builds can still connect and misread each other's bytes.
     */
    private static final String PROTOCOL_VERSION = "2";

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("bbetter_seasons", "main"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(PROTOCOL_VERSION::equals)
            .serverAcceptedVersions(PROTOCOL_VERSION::equals)
            .simpleChannel();

    /**
     * Shared discriminator counter. Each registration in register takes the current value and
     * increments it, so the messages get 0 to 5 in the order listed.
     */
    private static int nextId = 0;

    public static void register() {
        // SyncCalendarPacket gets id 0. Moving these blocks changes every later id, and both sides
        // depend on matching ids to route incoming bytes.
        CHANNEL.messageBuilder(SyncCalendarPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncCalendarPacket::encode)
                .decoder(SyncCalendarPacket::new)
                .consumerMainThread(SyncCalendarPacket::handle)
                .add();
        CHANNEL.messageBuilder(SyncSeasonalPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncSeasonalPacket::encode)
                .decoder(SyncSeasonalPacket::new)
                .consumerMainThread(SyncSeasonalPacket::handle)
                .add();
        CHANNEL.messageBuilder(SyncEventsPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncEventsPacket::encode)
                .decoder(SyncEventsPacket::new)
                .consumerMainThread(SyncEventsPacket::handle)
                .add();
        CHANNEL.messageBuilder(SyncPermissionPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncPermissionPacket::encode)
                .decoder(SyncPermissionPacket::new)
                .consumerMainThread(SyncPermissionPacket::handle)
                .add();
        // This is the only PLAY_TO_SERVER message, and its handler relies on the sending player
        // being available.
        CHANNEL.messageBuilder(EditEventPacket.class, nextId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(EditEventPacket::encode)
                .decoder(EditEventPacket::new)
                .consumerMainThread(EditEventPacket::handle)
                .add();
        CHANNEL.messageBuilder(SeasonTransitionPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SeasonTransitionPacket::encode)
                .decoder(SeasonTransitionPacket::new)
                .consumerMainThread(SeasonTransitionPacket::handle)
                .add();
    }

    /**
     * Uses PacketDistributor.ALL, which sends to every connected player.
     */
    public static void sendToAll(Object packet) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }

    /**
     * Targets one player through PacketDistributor.PLAYER with a supplier that returns that
     * player.
     */
    public static void sendTo(ServerPlayer player, Object packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * Called on the client, for example to send EditEventPacket requests.
     */
    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }
}
