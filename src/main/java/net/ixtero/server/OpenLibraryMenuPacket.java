/*
 * Field-less message that, when handled on the server, opens the library's own
 * TechniqueSelectionMenu, titled "JJC Library", for the player who sent it. As with
 * OpenJJCMenuPacket, decoding and encoding touch no bytes.
 */
package net.ixtero.server;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;
import net.obmetra.inventory.TechniqueSelectionMenu;

public class OpenLibraryMenuPacket {

    public OpenLibraryMenuPacket() {
    }

    public OpenLibraryMenuPacket(FriendlyByteBuf buffer) {
    }

    public void encode(FriendlyByteBuf buffer) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender means there is no server player to open the menu for, so the work
            // ends.
            if (player == null) return;
            // No extra data is written, so the client-side factory registered in MenuRegistry
            // reads from an empty buffer.
            NetworkHooks.openScreen(player, new SimpleMenuProvider(
                    (id, inventory, p) -> new TechniqueSelectionMenu(id, inventory), Component.m_237113_("JJC Library")));
        });
        // Marked handled before the queued work has run.
        context.setPacketHandled(true);
        return true;
    }
}
