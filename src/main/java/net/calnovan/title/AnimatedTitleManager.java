/*
 * Picks one speaker line for a trigger and sends it to the player's client as an animated title,
 * rate-limited per player. The limit is an expiry tick stored in the player's persistent data.
 * Calls are refused while that tick lies ahead of the level's current time, and a successful send
 * moves it forward. Speakers come from the external API and are shuffled, and the first with a
 * non-empty line list for the trigger is used.
 */
package net.calnovan.title;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.ellazo.title.AnimatedTitleAPI;
import net.ellazo.title.ITitleSpeaker;
import net.ellazo.title.TitleTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import net.ixtero.PacketHandler;
import net.ixtero.client.S2CAnimatedTitlePacket;

public class AnimatedTitleManager {

    /**
     * At 20 ticks per second, this is 1500 ticks, or 75 seconds.
     */
    private static final int COOLDOWN_TICKS = 20 * 75;
    private static final String COOLDOWN_TAG = "jjclibrary.animated_title.cooldown";

    public static boolean triggerMessage(ServerPlayer player, TitleTrigger trigger, @Nullable LivingEntity target) {
        // The check compares an absolute time, not a counter. An expiry of 3000 read at time 2000
        // refuses the call.
        if (player.getPersistentData().m_128454_(COOLDOWN_TAG) > player.m_9236_().m_46467_()) {
            return false;
        }

        List<ITitleSpeaker> availableSpeakers = AnimatedTitleAPI.getSpeakers(player);
        if (availableSpeakers.isEmpty()) return false;
        // Shuffling reorders the returned list in place, which randomizes which speaker is tried
        // first.
        Collections.shuffle(availableSpeakers);

        for (ITitleSpeaker speaker : availableSpeakers) {
            List<String> lines = speaker.getMessages(trigger);
            if (!lines.isEmpty()) {
                // Picks one line at random; the bound is at least 1 because the list was just
                // checked for emptiness.
                String line = lines.get(player.m_217043_().m_188503_(lines.size()));

                ResourceLocation primarySoundLocation = null;
                // Both sound locations are optional; null is sent when the speaker has no such
                // sound.
                if (speaker.getBlipSound() != null) {
                    primarySoundLocation = ForgeRegistries.SOUND_EVENTS.getKey(speaker.getBlipSound());
                }

                // ดึง Resource Location ของ Secondary Sound Effect
                ResourceLocation secondarySoundLocation = null;
                SoundEvent secondarySound = speaker.getSecondaryBlipSound();
                if (secondarySound != null) {
                    secondarySoundLocation = ForgeRegistries.SOUND_EVENTS.getKey(secondarySound);
                }

                PacketHandler.sendToPlayer(new S2CAnimatedTitlePacket(
                        player.m_19879_(),
                        speaker.getDisplayName().getString(),
                        speaker.getColor(),
                        line,
                        primarySoundLocation,
                        speaker.getBlipPitch(),
                        speaker.getBlipVolume(),
                        speaker.isFused(),
                        // ส่งข้อมูล Secondary Sound
                        secondarySoundLocation,
                        speaker.getSecondaryBlipPitch(),
                        speaker.getSecondaryBlipVolume(),
                        speaker.getDisplayType(),
                        speaker.getFadeIn(),
                        speaker.getStay(),
                        speaker.getFadeOut()
                ), player);

                // The cooldown is set only after a packet is sent. If no speaker has lines for
                // this trigger, the method falls through to return false and leaves the cooldown
                // untouched.
                player.getPersistentData().m_128356_(COOLDOWN_TAG, player.m_9236_().m_46467_() + COOLDOWN_TICKS);
                return true;
            }
        }

        return false;
    }
}
