// Stand-in for Minecraft 1.20.1: a named chat colour argument.
package net.minecraft.commands.arguments;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;

/**
 * There is no getExamples override, so no examples are given; Minecraft's lists sample colours.
 */
public class ColorArgument implements ArgumentType<ChatFormatting> {
    /**
     * Minecraft builds this message from a translation key; the English text here is fixed.
     */
    public static final DynamicCommandExceptionType ERROR_INVALID_VALUE = new DynamicCommandExceptionType(c -> new LiteralMessage("Unknown color '" + c + "'"));

    public static ColorArgument m_85463_() { return new ColorArgument(); }

    public static ChatFormatting m_85466_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ChatFormatting.class);
    }

    @Override
    public ChatFormatting parse(StringReader reader) throws CommandSyntaxException {
        String name = reader.readUnquotedString();
        ChatFormatting format = ChatFormatting.getByName(name);
        if (format == null || format.isFormat()) throw ERROR_INVALID_VALUE.create(name);
        return format;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return SharedSuggestionProvider.m_82981_(Arrays.stream(ChatFormatting.values()).filter(f -> !f.isFormat()).map(ChatFormatting::getName), builder);
    }
}
