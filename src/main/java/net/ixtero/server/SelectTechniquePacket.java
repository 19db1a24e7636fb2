/*
 * Carries one technique id to the server and applies it to the sending player. The buffer
 * constructor reads exactly the single int that encode writes, so both sides must change together.
 * handle validates the id, then applyTechnique stores it in the player's capability, runs
 * SelectedProcedure and reports the result in chat. Id 0 always gets through and clears the
 * selection; any other id must be in TechniqueRegistry.
 */
package net.ixtero.server;

import java.util.function.Supplier;

import net.ellazo.CustomTechnique;
import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.SelectedProcedure;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.welnofen.TechniqueRegistry;

public class SelectTechniquePacket {
    private final int techniqueId;

    public SelectTechniquePacket(int techniqueId) {
        this.techniqueId = techniqueId;
    }

    public SelectTechniquePacket(FriendlyByteBuf buffer) {
        this.techniqueId = buffer.readInt();
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeInt(this.techniqueId);
    }

    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The lambda runs later on the main server thread, while the packet is marked handled at
        // once whatever the check below decides.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            CustomTechnique tech = TechniqueRegistry.getTechnique(this.techniqueId);
            // Id 0 skips the lookup. Any other id is dropped if it is unregistered, or if
            // tech.isHidden(player) is true while player.m_7500_() is false. Example: id 5
            // registered but hidden and m_7500_ false, so nothing changes. A registered negative
            // id passes and is then treated as a clear.
            if (player == null || this.techniqueId != 0 && (tech == null || !player.m_7500_() && tech.isHidden(player))) return;
            applyTechnique(player, this.techniqueId);
        });
        context.setPacketHandled(true);
        return true;
    }

    private void applyTechnique(ServerPlayer player, int techniqueId) {
        // If the capability is absent, nothing is stored or synced, but the procedure and the chat
        // message below still run.
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(vars -> {
            vars.PlayerCurseTechnique = techniqueId;
            vars.syncPlayerVariables(player);
        });

        // Runs after the id is stored, so the procedure sees the new PlayerCurseTechnique value.
        SelectedProcedure.execute(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);

        // Zero and negative ids both count as a clear.
        if (techniqueId <= 0) {
            player.m_5661_(Component.m_237113_("Technique Cleared."), false);
        } else {
            // Looked up again because the earlier lookup lives only inside the handle lambda.
            CustomTechnique tech = TechniqueRegistry.getTechnique(techniqueId);
            if (tech != null) {
                player.m_5661_(Component.m_237113_("You have acquired: " + tech.getDisplayName()), false);
                JJCLibraryAPI.applyTechniqueSetup(player, tech);
            }
        }

        player.m_6915_();
    }
}
