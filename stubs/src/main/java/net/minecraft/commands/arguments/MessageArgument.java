// Stand-in for Minecraft 1.20.1: a chat message argument: the rest of the command line.
package net.minecraft.commands.arguments;

import java.util.stream.Collectors;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class MessageArgument implements ArgumentType<String> {
    public static MessageArgument m_96832_() { return new MessageArgument(); }

    /** The message; a source of permission 2 has the selectors in it (@p, @e...) replaced by the names they select. */
    public static Component m_96835_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String text = context.getArgument(name, String.class);
        if (!context.getSource().m_6761_(2)) return Component.m_237113_(text);
        StringReader reader = new StringReader(text);
        StringBuilder message = new StringBuilder();
        while (reader.canRead()) {
            int start = reader.getCursor();
            if (reader.peek() == '@') try {
                message.append(EntityArgument.m_91460_().parse(reader).findEntities(context.getSource()).stream()
                        .map(e -> e.m_5446_().getString()).collect(Collectors.joining(", ")));
                continue;
            } catch (CommandSyntaxException e) {
                reader.setCursor(start);
            }
            message.append(reader.read());
        }
        return Component.m_237113_(message.toString());
    }

    @Override
    public String parse(StringReader reader) {
        String text = reader.getRemaining();
        reader.setCursor(reader.getTotalLength());
        return text;
    }
}
