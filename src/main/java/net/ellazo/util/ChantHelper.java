/*
 * Sends chant text and manga bubbles from a caster to nearby players. Each call builds one packet
 * and hands it to PacketHandler for each ServerPlayer in the caster's level that passes a distance
 * test. Both broadcasts return at once when m_5776_ is true for the caster's level.
 */
package net.ellazo.util;

import net.ellazo.title.TitleDisplayType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.ixtero.PacketHandler;
import net.ixtero.client.S2CAnimatedTitlePacket;
import net.ixtero.client.S2CMangaBubblePacket;

public class ChantHelper {

    // Sends an animated chant title in the action bar to players within 32 blocks.
    public static void broadcastChant(Entity caster, String chantTranslationKey, int colorHex, float pitch) {
        if (caster.m_9236_().m_5776_())
            return; // Do not execute on the client

        // Extract the pure string from the language file
        String message = Component.m_237115_(chantTranslationKey).getString();
        String speakerName = caster.m_5446_().getString();
        // Every chant uses the jjclibrary:maleblip sound at volume 0.8, with no secondary blip and
        // fixed 5/40/10 timings; only colour and pitch vary per call.
        ResourceLocation maleBlip = new ResourceLocation("jjclibrary", "maleblip");

        S2CAnimatedTitlePacket packet = new S2CAnimatedTitlePacket(
                caster.m_19879_(),
                speakerName,
                colorHex,
                message,
                maleBlip,
                pitch,
                0.8f,
                false, null, 0.0f, 0.0f,
                TitleDisplayType.ACTION_BAR,
                5, 40, 10);

        for (Player player : caster.m_9236_().m_6907_()) {
            // The m_20280_ value is compared against 1024.0, and the same packet object goes to
            // every recipient.
            if (player instanceof ServerPlayer sp && sp.m_20280_(caster) <= 1024.0) {
                PacketHandler.sendToPlayer(packet, sp);
            }
        }
    }

    public static void broadcastMangaBubble(Entity caster, String text, int durationTicks) {
        // Defaults position to 0 and scale to 1.0.
        broadcastMangaBubble(caster, text, durationTicks, 0, 1.0f);
    }

    public static void broadcastMangaBubble(Entity caster, String text, int durationTicks, int position) {
        broadcastMangaBubble(caster, text, durationTicks, position, 1.0f);
    }

    public static void broadcastMangaBubble(Entity caster, String text, int durationTicks, int position, float scale) {
        if (caster.m_9236_().m_5776_())
            return;

        S2CMangaBubblePacket packet = new S2CMangaBubblePacket(caster.m_19879_(), text, durationTicks, position, scale);

        for (Player player : caster.m_9236_().m_6907_()) {
            // The 4096.0 threshold is four times the one used for chants.
            if (player instanceof ServerPlayer sp && sp.m_20280_(caster) <= 4096.0) {
                PacketHandler.sendToPlayer(packet, sp);
            }
        }
    }
}
