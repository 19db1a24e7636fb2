/*
 * Supplies speakers per player; AnimatedTitleAPI concatenates every registered provider's list.
 */
package net.ellazo.title;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public interface ITitleSpeakerProvider {
    List<ITitleSpeaker> getSpeakers(ServerPlayer player);
}
