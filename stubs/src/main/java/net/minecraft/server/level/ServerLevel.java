// Stand-in for Minecraft 1.20.1: the server's world; ticks players (with Forge's tick events) and entities, and tells the clients.
package net.minecraft.server.level;

import java.util.function.Consumer;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    /** Sends a packet to every player's client. */
    public void broadcast(Consumer<ClientGamePacketListener> packet) {
        for (Player player : m_6907_()) ((ServerPlayer) player).send(packet);
    }

    public boolean addFreshEntity(Entity entity) {
        addEntity(entity);
        if (!(entity instanceof ServerPlayer)) broadcast(client -> client.handleAddEntity(entity));
        // Posts no join event and always reports success, unlike Forge's Minecraft, where a
        // cancelled EntityJoinLevelEvent makes this return false.
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        int id = entity.m_19879_();
        broadcast(client -> client.handleRemoveEntity(id));
    }

    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Every player except the one passed hears the sound at any distance, unlike Minecraft,
        // which sends it only to players within its range.
        for (Player player : m_6907_())
            if (player != except) ((ServerPlayer) player).send(client -> client.handleSound(sound, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, volume, pitch));
    }

    /** Players tick between Forge's START and END player tick events, then the other entities tick. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Player player : m_6907_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        for (Entity entity : getAllEntities())
            if (!(entity instanceof Player) && !entity.isRemoved()) entity.tick();
        for (Entity entity : getAllEntities()) broadcast(client -> client.handleMoveEntity(entity));
    }
}
