// Stand-in for Forge 47: the context a packet is handled in.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        @Nullable private final ServerPlayer sender;

        /**
         * The direction is dropped here; Forge's Context keeps it for getDirection().
         */
        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent a packet to the server; null on the client. */
        @Nullable public ServerPlayer getSender() { return sender; }
        /** Packets are already handled on the main thread here, so the work runs now. */
        public void enqueueWork(Runnable work) { work.run(); }
        /** Handled packets are not passed on to other handlers; each channel here has one handler per message. */
        public void setPacketHandled(boolean handled) { }
    }
}
