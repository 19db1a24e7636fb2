// Stand-in for Minecraft 1.20.1: a command source as seen by completion, and the suggestion helpers.
package net.minecraft.commands;

import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {
    boolean m_6761_(int level);
    Collection<String> getOnlinePlayerNames();
    Stream<ResourceLocation> getAvailableSounds();

    static CompletableFuture<Suggestions> m_82970_(Iterable<String> values, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        // A prefix match only; Minecraft also matches right after an underscore in the value.
        for (String value : values) if (value.toLowerCase(Locale.ROOT).startsWith(remaining)) builder.suggest(value);
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> m_82981_(Stream<String> values, SuggestionsBuilder builder) {
        return m_82970_(values::iterator, builder);
    }

    /** Suggests ids matching the text typed, with or without the "minecraft:" namespace. */
    static CompletableFuture<Suggestions> suggestResource(Stream<ResourceLocation> ids, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        // This is also prefix-only, unlike Minecraft's underscore-aware match.
        ids.filter(id -> id.toString().startsWith(remaining) || (id.getNamespace().equals("minecraft") && id.getPath().startsWith(remaining)))
                .forEach(id -> builder.suggest(id.toString()));
        return builder.buildFuture();
    }
}
