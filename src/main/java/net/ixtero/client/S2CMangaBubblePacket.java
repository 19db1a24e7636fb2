/*
 * Sends a timed speech bubble for one entity to the client, with text, a duration in ticks, an
 * integer position and a scale. The two shorter constructors fill in missing values, so a call
 * with (id, text, 60) yields position 0 and scale 1.0. Encode and the buffer constructor use the
 * same field order, and handle forwards the values to MangaBubbleClientHandler.receiveBubble on
 * the client main thread.
 */
package net.ixtero.client;

import java.util.function.Supplier;

import net.garrobex.event.MangaBubbleClientHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CMangaBubblePacket {
    private final int entityId;
    private final String text;
    private final int durationTicks;
    private final int position;
    private final float scale;

    // Constructor for when the Server does NOT specify a position (defaults to 0)
    public S2CMangaBubblePacket(int entityId, String text, int durationTicks) {
        this(entityId, text, durationTicks, 0, 1.0F); // Defaults to position 0, scale 1.0
    }

    // Constructor for when Server DOES specify a position
    public S2CMangaBubblePacket(int entityId, String text, int durationTicks, int position) {
        this(entityId, text, durationTicks, position, 1.0F); // Defaults scale 1.0
    }

    public S2CMangaBubblePacket(int entityId, String text, int durationTicks, int position, float scale) {
        this.entityId = entityId;
        this.text = text;
        this.durationTicks = durationTicks;
        this.position = position;
        this.scale = scale;
    }

    /**
     * Reads in the order encode writes: id, text, duration, position, scale.
     */
    public S2CMangaBubblePacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.text = buf.m_130277_();
        this.durationTicks = buf.readInt();
        this.position = buf.readInt();
        this.scale = buf.readFloat();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.m_130070_(text);
        buf.writeInt(durationTicks);
        buf.writeInt(position);
        buf.writeFloat(scale);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // Route to Client Handler safely
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                MangaBubbleClientHandler.receiveBubble(entityId, text, durationTicks, position, scale);
            });
        });
        // Marks the packet handled at once; the bubble itself appears later, when the queued work
        // runs.
        context.setPacketHandled(true);
        return true;
    }
}
