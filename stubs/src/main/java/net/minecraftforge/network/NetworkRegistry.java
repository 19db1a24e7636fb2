// Stand-in for Forge 47: the mods' network channels, by name.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new HashMap<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        // Only the channel's own version is tested here, at creation; Forge tests these predicates
        // against the remote version during the handshake.
        if (!clientAccepts.test(version.get()) || !serverAccepts.test(version.get()))
            throw new IllegalStateException("Channel " + name + " refuses its own protocol version " + version.get());
        SimpleChannel channel = new SimpleChannel(name);
        CHANNELS.put(name, channel);
        return channel;
    }

    public static void receiveOnServer(ResourceLocation channel, byte[] data, ServerPlayer sender) {
        CHANNELS.get(channel).receive(data, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    public static void receiveOnClient(ResourceLocation channel, byte[] data) {
        CHANNELS.get(channel).receive(data, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }
}
