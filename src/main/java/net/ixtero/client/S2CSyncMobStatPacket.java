/*
 * Copies a mob's curse power, grade name and grade level from server to client and stores them in
 * that entity's persistent data under MobCursePower, JujutsuGrade and JujutsuGradeLevel, where
 * client code can read them from the entity. The fields are encoded and decoded in the same order.
 */
package net.ixtero.client;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CSyncMobStatPacket {
    private final int entityId;
    private final double cursePower;
    private final String grade;
    private final double level;

    public S2CSyncMobStatPacket(int entityId, double cursePower, String grade, double level) {
        this.entityId = entityId;
        this.cursePower = cursePower;
        // A null grade becomes an empty string, so encode always has a string to write.
        this.grade = grade != null ? grade : "";
        this.level = level;
    }

    public S2CSyncMobStatPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.cursePower = buf.readDouble();
        this.grade = buf.m_130277_();
        this.level = buf.readDouble();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeDouble(cursePower);
        buf.m_130070_(grade);
        buf.writeDouble(level);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                // Both null checks drop the update without error, so a packet whose id matches no
                // entity on the client is simply ignored.
                if (Minecraft.m_91087_().f_91073_ != null) {
                    Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
                    if (entity != null) {
                        entity.getPersistentData().m_128347_("MobCursePower", cursePower);
                        entity.getPersistentData().m_128359_("JujutsuGrade", grade);
                        entity.getPersistentData().m_128347_("JujutsuGradeLevel", level);
                    }
                }
            });
        });
        context.setPacketHandled(true);
        return true;
    }
}
