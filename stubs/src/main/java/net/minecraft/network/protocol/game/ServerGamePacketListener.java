// Stand-in for Minecraft 1.20.1: what the server does with the packets a player's client sends.
package net.minecraft.network.protocol.game;

import net.minecraft.resources.ResourceLocation;

public interface ServerGamePacketListener {
    void handleContainerClose(int containerId);
    void handleCustomPayload(ResourceLocation channel, byte[] data);
}
