/*
 * Field-less message that, when handled on the server, opens Jujutsu Craft's SelectTechniqueMenu
 * for the player who sent it. The buffer constructor and encode read and write nothing because the
 * message carries no data. handle queues the opening on the game thread and marks the packet
 * handled.
 */
package net.ixtero.server;

import java.util.function.Supplier;

import net.mcreator.jujutsucraft.world.inventory.SelectTechniqueMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public class OpenJJCMenuPacket {

    public OpenJJCMenuPacket() {
    }

    public OpenJJCMenuPacket(FriendlyByteBuf buffer) {
    }

    public void encode(FriendlyByteBuf buffer) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender is null when the packet was not sent by a player to the server, and then
            // nothing opens.
            if (player == null) return;
            // The player's block position goes to the client as extra open-screen data, while the
            // server-side menu is built with null for its third argument.
            NetworkHooks.openScreen(player, new SimpleMenuProvider(
                    (id, inventory, p) -> new SelectTechniqueMenu(id, inventory, null), Component.m_237113_("Select Technique")), player.m_20183_());
        });
        // Marked handled at once, before the queued work runs, and the method always returns true.
        context.setPacketHandled(true);
        return true;
    }
}
