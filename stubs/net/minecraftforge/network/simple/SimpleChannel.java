// Stand-in for Forge 47 (net.minecraftforge.network.simple.SimpleChannel): plain host for running the mod here.
package net.minecraftforge.network.simple;

import com.mojang.logging.LogUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import org.slf4j.Logger;

/**
 * Each send encodes the message (discriminator + encoder) into a FriendlyByteBuf and decodes it on the
 * other side. The local player's client is this JVM: its packets are handled here as the client; packets
 * for other players are decoded and dropped (they have no client here).
 */
public class SimpleChannel {
    private static final Logger LOGGER = LogUtils.getLogger();

    private record Message<M>(int id, Class<M> type, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final String version;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version) {
        this.name = name;
        this.version = version;
    }

    public ResourceLocation getName() {
        return name;
    }

    public int messageCount() {
        return byId.size();
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        for (ServerPlayer player : target.players()) {
            FriendlyByteBuf buf = encode(message);
            // A packet for the local player is handled synchronously inside send, before it
            // returns, whereas Forge queues it on the connection.
            if (player.isLocal()) receive(buf, NetworkDirection.PLAY_TO_CLIENT, null);
            else decode(buf);
        }
    }

    /** From the local client to the integrated server (sender = the local player). */
    public void sendToServer(Object message) {
        MinecraftServer server = MinecraftServer.current();
        FriendlyByteBuf buf = encode(message);
        if (server == null || server.getLocalPlayer() == null) {
            LOGGER.warn("{}: no server to send {} to", name, message.getClass().getSimpleName());
            return;
        }
        receive(buf, NetworkDirection.PLAY_TO_SERVER, server.getLocalPlayer());
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        Message<M> m = (Message<M>) byType.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(m.id());
        m.encoder().accept(message, buf);
        return buf;
    }

    private Object decode(FriendlyByteBuf buf) {
        Message<?> m = byId.get(buf.m_130242_());
        Object message = m.decoder().apply(buf);
        if (buf.readableBytes() > 0) LOGGER.warn("{}: {} left {} bytes unread", name, m.type().getSimpleName(), buf.readableBytes());
        return message;
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender) {
        Object message = decode(buf);
        Message<M> m = (Message<M>) byType.get(message.getClass());
        if (m.direction() != null && m.direction() != direction) {
            LOGGER.warn("{}: {} received in the wrong direction {}", name, m.type().getSimpleName(), direction);
            return;
        }
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        m.handler().accept((M) message, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            // The handler is stored as given and later called directly on the receiving path;
            // Forge's consumerMainThread wraps it to run through enqueueWork on the main thread
            // and then marks the packet handled, which this stub does not do.
            this.handler = handler;
            return this;
        }

        public void add() {
            if (channel.byId.containsKey(id) || channel.byType.containsKey(type))
                throw new IllegalStateException("Message " + type.getSimpleName() + " / id " + id + " registered twice on " + channel.name);
            Message<M> m = new Message<>(id, type, direction, encoder, decoder, handler);
            channel.byId.put(id, m);
            channel.byType.put(type, m);
        }
    }
}
