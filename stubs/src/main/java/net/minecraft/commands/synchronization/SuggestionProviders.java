// Stand-in for Minecraft 1.20.1: shared suggestion providers.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;

public class SuggestionProviders {
    public static final SuggestionProvider<CommandSourceStack> f_121643_ =
            (context, builder) -> SharedSuggestionProvider.suggestResource(context.getSource().getAvailableSounds(), builder);
}
