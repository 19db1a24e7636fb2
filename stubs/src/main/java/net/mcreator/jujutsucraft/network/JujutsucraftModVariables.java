// Stand-in for Jujutsu Craft: its player variables (a capability synced to the player's client) and world variables.
package net.mcreator.jujutsucraft.network;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.network.*;

public class JujutsucraftModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY =
            new Capability<>("jujutsucraft:player_variables", owner -> owner instanceof Player ? new PlayerVariables() : null);

    public static class PlayerVariables {
        public double PlayerCurseTechnique, PlayerCurseTechnique2, PlayerSelectCurseTechnique, PlayerSelectCurseTechniqueCost,
                PlayerSelectCurseTechniqueCostOrgin, PlayerCursePower, PlayerCursePowerMAX, PlayerCursePowerChange, PlayerLevel = 1;
        public String PlayerSelectCurseTechniqueName = "", OVERLAY1 = "", OVERLAY2 = "";
        public boolean PassiveTechnique, PhysicalAttack, SecondTechnique, noChangeTechnique, use_mainSkill;

        /** On the server, sends these values to the player's client, where they replace its copy. */
        public void syncPlayerVariables(Entity entity) {
            if (entity instanceof ServerPlayer player)
                JujutsucraftMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(writeNBT()));
        }

        /** Every public field (a double, String or boolean) under its own name. */
        public CompoundTag writeNBT() {
            CompoundTag tag = new CompoundTag();
            try {
                for (Field f : PlayerVariables.class.getFields()) {
                    if (f.getType() == double.class) tag.m_128347_(f.getName(), f.getDouble(this));
                    else if (f.getType() == boolean.class) tag.m_128379_(f.getName(), f.getBoolean(this));
                    else tag.m_128359_(f.getName(), (String) f.get(this));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return tag;
        }

        public void readNBT(CompoundTag tag) {
            try {
                for (Field f : PlayerVariables.class.getFields()) {
                    if (f.getType() == double.class) f.setDouble(this, tag.m_128459_(f.getName()));
                    else if (f.getType() == boolean.class) f.setBoolean(this, tag.m_128471_(f.getName()));
                    else f.set(this, tag.m_128461_(f.getName()));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Server to client: the player's variables. */
    public static class PlayerVariablesSyncMessage {
        private final CompoundTag data;

        public PlayerVariablesSyncMessage(CompoundTag data) { this.data = data; }
        public PlayerVariablesSyncMessage(FriendlyByteBuf buf) { this.data = buf.readNbt(); }
        public void encode(FriendlyByteBuf buf) { buf.writeNbt(data); }

        public void handle(Supplier<NetworkEvent.Context> context) {
            context.get().enqueueWork(() -> {
                Player player = Minecraft.m_91087_().f_91074_;
                if (player != null) player.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> vars.readNBT(data));
            });
            context.get().setPacketHandled(true);
        }
    }

    /** The world's variables: one set per server (or per client world). */
    public static class MapVariables {
        /**
         * Unlike the world variables of an MCreator mod such as Jujutsu Craft, which are kept as
         * saved data in the world's storage and written to disk, these are held only in memory,
         * keyed weakly by server or client world. A value such as STRONGEST_PLAYER is therefore
         * lost when the server stops, and starts again at 0.
         */
        private static final Map<Object, MapVariables> BY_WORLD = new WeakHashMap<>();
        public double STRONGEST_PLAYER;

        public static synchronized MapVariables get(LevelAccessor world) {
            return BY_WORLD.computeIfAbsent(world instanceof ServerLevel level ? level.getServer() : world, k -> new MapVariables());
        }
    }
}
