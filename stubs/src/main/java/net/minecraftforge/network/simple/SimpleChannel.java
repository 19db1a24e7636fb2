// Stand-in for Forge 47: a channel of indexed messages; each send encodes to bytes that the other side decodes and handles.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    public <M> void sendToServer(M message) {
        byte[] data = encode(message, NetworkDirection.PLAY_TO_SERVER);
        Minecraft.m_91087_().sendToServer(server -> server.handleCustomPayload(name, data));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        byte[] data = encode(message, NetworkDirection.PLAY_TO_CLIENT);
        for (ServerPlayer player : target.players()) player.send(client -> client.handleCustomPayload(name, data));
    }

    @SuppressWarnings("unchecked")
    private <M> byte[] encode(M message, NetworkDirection direction) {
        Message<M> msg = (Message<M>) byType.get(message.getClass());
        if (msg == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        if (msg.direction != direction) throw new IllegalStateException(message.getClass().getSimpleName() + " may only be sent " + msg.direction);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // The id is written as a four-byte int here; Forge writes the message index as one byte.
        buf.writeInt(msg.id);
        msg.encoder.accept(message, buf);
        return buf.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public <M> void receive(byte[] data, NetworkEvent.Context context) {
        FriendlyByteBuf buf = new FriendlyByteBuf(data);
        // An unknown id throws a NullPointerException here, unlike Forge, which logs the invalid
        // discriminator and drops the packet.
        Message<M> msg = (Message<M>) byId.get(buf.readInt());
        M message = msg.decoder.apply(buf);
        msg.handler.accept(message, () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        /**
         * The handler is stored as given, unlike Forge, which wraps it to run through enqueueWork
         * and then calls setPacketHandled(true).
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { this.handler = handler; return this; }

        public void add() {
            Message<M> msg = new Message<>(id, direction, encoder, decoder, handler);
            if (byId.putIfAbsent(id, msg) != null) throw new IllegalStateException("Duplicate message id " + id + " on channel " + name);
            byType.put(type, msg);
        }
    }
}
