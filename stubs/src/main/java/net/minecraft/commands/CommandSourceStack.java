// Stand-in for Minecraft 1.20.1: who runs a command, with what permission, where, and where its feedback goes.
package net.minecraft.commands;

import java.util.Collection;
import java.util.function.Supplier;
import java.util.stream.Stream;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permission;
    private final String textName;
    private final MinecraftServer server;
    @Nullable private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permission, String textName, MinecraftServer server, @Nullable Entity entity) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permission = permission;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
    }

    public CommandSourceStack withPermission(int permission) {
        return new CommandSourceStack(source, position, level, permission, textName, server, entity);
    }

    @Override public boolean m_6761_(int level) { return permission >= level; }
    public Vec3 getPosition() { return position; }
    public ServerLevel getLevel() { return level; }
    @Nullable public Entity getEntity() { return entity; }

    /**
     * Minecraft first checks that the source accepts feedback and is not silent, uses the
     * translated admin message, asks every online player, and honours the sendCommandFeedback and
     * logAdminCommands game rules; this stub does none of that.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        Component text = message.get();
        source.sendSystemMessage(text);
        if (!broadcastToOps) return;
        Component admin = Component.m_237113_("[" + textName + ": " + text.getString() + "]").m_130940_(ChatFormatting.GRAY).m_130940_(ChatFormatting.ITALIC);
        for (Player player : level.m_6907_())
            if (player != source && server.isOp((ServerPlayer) player)) ((ServerPlayer) player).sendSystemMessage(admin);
        if (source != server) server.sendSystemMessage(admin);
    }

    /**
     * There is no acceptsFailure or silent check here, unlike Minecraft.
     */
    public void m_81352_(Component message) {
        source.sendSystemMessage(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    @Override
    public Collection<String> getOnlinePlayerNames() {
        return level.m_6907_().stream().map(p -> p.getName().getString()).toList();
    }

    @Override public Stream<ResourceLocation> getAvailableSounds() { return ForgeRegistries.SOUND_EVENTS.getKeys().stream(); }
}
