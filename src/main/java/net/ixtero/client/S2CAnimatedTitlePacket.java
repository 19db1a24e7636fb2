/*
 * Carries one animated title line from server to client: a speaker entity id, name, color and
 * message, an optional primary sound and an optional second fused sound with their pitch and
 * volume, a display type and three timing values. The server builds it with the field constructor,
 * and encode writes the fields. On the client, the buffer constructor reads them back in the same
 * order, and handle passes every field unchanged to AnimatedTitleClientHandler.receiveMessage on
 * the main thread.
 */
package net.ixtero.client;

import java.util.function.Supplier;

import net.ellazo.title.TitleDisplayType;
import net.garrobex.event.AnimatedTitleClientHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CAnimatedTitlePacket {
    private final int entityId;
    private final String speakerName;
    private final int color;
    private final String message;
    private final ResourceLocation soundLoc;
    private final float pitch;
    private final float volume;

    // Fused voice fields
    private final boolean isFused;
    /**
     * May be null; the wire format marks its presence with a flag, so a null here decodes back to
     * null.
     */
    private final ResourceLocation secSoundLoc;
    private final float secPitch;
    private final float secVolume;

    private final TitleDisplayType displayType;
    private final int fadeIn;
    private final int stay;
    private final int fadeOut;

    public S2CAnimatedTitlePacket(int entityId, String speakerName, int color, String message, ResourceLocation soundLoc, float pitch, float volume,
                                  boolean isFused, ResourceLocation secSoundLoc, float secPitch, float secVolume,
                                  TitleDisplayType displayType, int fadeIn, int stay, int fadeOut) {
        this.entityId = entityId;
        this.speakerName = speakerName;
        this.color = color;
        this.message = message;
        this.soundLoc = soundLoc;
        this.pitch = pitch;
        this.volume = volume;
        this.isFused = isFused;
        this.secSoundLoc = secSoundLoc;
        this.secPitch = secPitch;
        this.secVolume = secVolume;
        this.displayType = displayType;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    /**
     * Must read fields in exactly the order encode writes them, since one read out of place shifts
     * every later field; a field added to encode needs its read at the same position here.
     */
    public S2CAnimatedTitlePacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.speakerName = buf.m_130277_();
        this.color = buf.readInt();
        this.message = buf.m_130277_();

        // A leading boolean says whether a location follows; when false, nothing is read for it
        // and pitch and volume are read next.
        if (buf.readBoolean()) {
            this.soundLoc = buf.m_130281_();
        } else {
            this.soundLoc = null;
        }
        this.pitch = buf.readFloat();
        this.volume = buf.readFloat();

        // Read fused voice
        this.isFused = buf.readBoolean();
        if (buf.readBoolean()) {
            this.secSoundLoc = buf.m_130281_();
        } else {
            this.secSoundLoc = null;
        }
        this.secPitch = buf.readFloat();
        this.secVolume = buf.readFloat();

        this.displayType = buf.m_130066_(TitleDisplayType.class);
        this.fadeIn = buf.readInt();
        this.stay = buf.readInt();
        this.fadeOut = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.m_130070_(speakerName);
        buf.writeInt(color);
        buf.m_130070_(message);

        // Pitch and volume are written even when there is no sound, so only the optional location
        // changes the byte layout.
        if (soundLoc != null) {
            buf.writeBoolean(true);
            buf.m_130085_(soundLoc);
        } else {
            buf.writeBoolean(false);
        }
        buf.writeFloat(pitch);
        buf.writeFloat(volume);

        // Write fused voice
        buf.writeBoolean(isFused);
        if (secSoundLoc != null) {
            buf.writeBoolean(true);
            buf.m_130085_(secSoundLoc);
        } else {
            buf.writeBoolean(false);
        }
        buf.writeFloat(secPitch);
        buf.writeFloat(secVolume);

        buf.m_130068_(displayType);
        buf.writeInt(fadeIn);
        buf.writeInt(stay);
        buf.writeInt(fadeOut);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // The inner call runs only on the client distribution, and the nested supplier keeps
            // the client handler class from loading on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                AnimatedTitleClientHandler.receiveMessage(
                        entityId, speakerName, color, message,
                        soundLoc, pitch, volume,
                        isFused, secSoundLoc, secPitch, secVolume,
                        displayType, fadeIn, stay, fadeOut
                );
            });
        });
        return true;
    }
}
