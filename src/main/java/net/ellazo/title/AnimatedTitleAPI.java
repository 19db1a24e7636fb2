/*
 * Collects title speakers from registered providers. getSpeakers asks each provider in
 * registration order and concatenates the results into a new list, keeping duplicates.
 */
package net.ellazo.title;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class AnimatedTitleAPI {
    private static final List<ITitleSpeakerProvider> PROVIDERS = new ArrayList<>();

    public static void registerProvider(ITitleSpeakerProvider provider) {
        PROVIDERS.add(provider);
    }

    public static List<ITitleSpeaker> getSpeakers(ServerPlayer player) {
        List<ITitleSpeaker> speakers = new ArrayList<>();
        for (ITitleSpeakerProvider provider : PROVIDERS) {
            speakers.addAll(provider.getSpeakers(player));
        }
        return speakers;
    }
}
