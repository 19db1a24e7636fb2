package net.ixtero;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.ixtero.client.S2CAnimatedTitlePacket;
import net.ixtero.client.S2CMangaBubblePacket;
import net.ixtero.client.S2CSyncMobStatPacket;
import net.ixtero.server.OpenJJCMenuPacket;
import net.ixtero.server.OpenLibraryMenuPacket;
import net.ixtero.server.SelectTechniquePacket;

/**
 * @description : Manages the network channels for the mod, including packet registration.
 */
public class PacketHandler {

    // Define a protocol version for your channel for compatibility checks.
    private static final String PROTOCOL_VERSION = "1";

    /**
     * This channel instance is the main communication relay for all packets.
     * It's used for both sending and receiving.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("jjclibrary", "main"),
            () -> PROTOCOL_VERSION,
            // Client-side checks: What version does the server have?
            PROTOCOL_VERSION::equals,
            // Server-side checks: What version does the client have?
            PROTOCOL_VERSION::equals
    );

    /**
     * This method registers all of your network packets with Forge.
     */
    public static void register() {

        // Ids follow registration order, so both sides must register the same packets in this
        // order. The six packets get 0 to 5, and inserting one in the middle shifts every later
        // id.
        int packetId = 0;

        // Client-to-server packets (ids 0 to 2). The handlers run on the main game thread.
        INSTANCE.messageBuilder(SelectTechniquePacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SelectTechniquePacket::encode)
                .decoder(SelectTechniquePacket::new)
                .consumerMainThread(SelectTechniquePacket::handle)
                .add();

        INSTANCE.messageBuilder(OpenLibraryMenuPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(OpenLibraryMenuPacket::encode)
                .decoder(OpenLibraryMenuPacket::new)
                .consumerMainThread(OpenLibraryMenuPacket::handle)
                .add();

        INSTANCE.messageBuilder(OpenJJCMenuPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(OpenJJCMenuPacket::encode)
                .decoder(OpenJJCMenuPacket::new)
                .consumerMainThread(OpenJJCMenuPacket::handle)
                .add();

        // Server-to-client packets from here on (ids 3 to 5).
        INSTANCE.messageBuilder(S2CAnimatedTitlePacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2CAnimatedTitlePacket::encode)
                .decoder(S2CAnimatedTitlePacket::new)
                .consumerMainThread(S2CAnimatedTitlePacket::handle)
                .add();

        INSTANCE.messageBuilder(S2CSyncMobStatPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2CSyncMobStatPacket::encode)
                .decoder(S2CSyncMobStatPacket::new)
                .consumerMainThread(S2CSyncMobStatPacket::handle)
                .add();

        INSTANCE.messageBuilder(S2CMangaBubblePacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2CMangaBubblePacket::encode)
                .decoder(S2CMangaBubblePacket::new)
                .consumerMainThread(S2CMangaBubblePacket::handle)
                .add();
    }

    /**
     * Helper method for easily sending a packet from the Client to the Server.
     * @param message The packet instance to send.
     */
    public static <MSG> void sendToServer(MSG message) {
        // Only meaningful on the client, where a connection to a server exists.
        INSTANCE.sendToServer(message);
    }

    /**
     * Helper method for easily sending a packet from the Server to a specific Client.
     * @param message The packet instance to send.
     * @param player The player to send the packet to.
     */
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        // Goes to this one player's connection only, not to players tracking or near them.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
