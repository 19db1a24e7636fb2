// Stand-in for Minecraft 1.20.1: a player on the server, with its connection to its client.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.network.NetworkRegistry;

public class ServerPlayer extends Player implements ServerGamePacketListener, CommandSource {
    public final MinecraftServer f_8924_;
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    /**
     * Packets go nowhere until setConnection; vanilla's player gets its connection when placed in
     * the world.
     */
    private Consumer<Consumer<ClientGamePacketListener>> connection = packet -> { };
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    public PlayerAdvancements m_8960_() { return advancements; }
    public int nextContainerCounter() { return containerCounter = containerCounter % 100 + 1; }

    /** Connects the client that receives this player's packets. */
    public void setConnection(Consumer<Consumer<ClientGamePacketListener>> connection) { this.connection = connection; }
    public void send(Consumer<ClientGamePacketListener> packet) { connection.accept(packet); }

    @Override
    public void setGameMode(GameType gameMode) {
        super.setGameMode(gameMode);
        send(client -> client.handleGameMode(gameMode));
    }

    @Override public void m_5661_(Component message, boolean actionBar) { send(client -> client.handleSystemChat(message, actionBar)); }
    @Override public void sendSystemMessage(Component message) { m_5661_(message, false); }

    @Override
    public void m_6915_() {
        if (f_36096_ != null) {
            int id = f_36096_.f_38840_;
            send(client -> client.handleContainerClose(id));
        }
        super.m_6915_();
    }

    // --- packets from this player's client ---
    @Override
    public void handleContainerClose(int containerId) {
        if (f_36096_ != null && f_36096_.f_38840_ == containerId) super.m_6915_();
    }

    @Override
    public void handleCustomPayload(ResourceLocation channel, byte[] data) { NetworkRegistry.receiveOnServer(channel, data, this); }
}
