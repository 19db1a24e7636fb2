// Stand-in for Jujutsu Craft: its keys; press(key) is the client pressing one: a message tells the server, which runs its procedure.
package net.mcreator.jujutsucraft.init;

import java.util.List;
import java.util.function.Supplier;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.mcreator.jujutsucraft.procedures.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public class JujutsucraftModKeyMappings {
    public static final List<String> KEYS = List.of("change_technique", "use_main_skill", "start_technique", "reverse_cursed_technique", "simple_domain", "domain_amplification");

    /** Sends the key, with the client player's sneak state, to the server (which handles it at its next tick). */
    public static void press(String key) {
        if (!KEYS.contains(key)) throw new IllegalArgumentException("Unknown Jujutsu Craft key " + key + "; keys: " + KEYS);
        JujutsucraftMod.PACKET_HANDLER.sendToServer(new KeyPressedMessage(key, Minecraft.m_91087_().f_91074_.m_6144_()));
    }

    public record KeyPressedMessage(String key, boolean shift) {
        public KeyPressedMessage(FriendlyByteBuf buf) { this(buf.m_130277_(), buf.readBoolean()); }

        public void encode(FriendlyByteBuf buf) {
            buf.m_130070_(key);
            buf.writeBoolean(shift);
        }

        public void handle(Supplier<NetworkEvent.Context> context) {
            ServerPlayer p = context.get().getSender();
            if (p != null) context.get().enqueueWork(() -> {
                p.setShiftKeyDown(shift);
                Level world = p.m_9236_();
                double x = p.m_20185_(), y = p.m_20186_(), z = p.m_20189_();
                switch (key) {
                    case "change_technique" -> KeyChangeTechniqueOnKeyPressedProcedure.execute(world, x, y, z, p);
                    case "use_main_skill" -> KeyUseMainSkillOnKeyPressedProcedure.execute(world, x, y, z, p);
                    case "start_technique" -> KeyStartTechniqueOnKeyPressedProcedure.execute(world, x, y, z, p);
                    case "reverse_cursed_technique" -> KeyReverseCursedTechniqueOnKeyPressedProcedure.execute(p);
                    case "simple_domain" -> KeySimpleDomainOnKeyPressedProcedure.execute(world, x, y, z, p);
                    case "domain_amplification" -> KeyDomainAmplificationOnKeyPressedProcedure.execute(p);
                    default -> { }
                }
            });
            context.get().setPacketHandled(true);
        }
    }
}
