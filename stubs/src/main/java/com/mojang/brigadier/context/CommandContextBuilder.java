// Stand-in for Brigadier (com.mojang.brigadier): the context gathered while a command line is parsed.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;

/**
 * Takes no dispatcher and keeps no child context, modifier or forks, all of which Brigadier's
 * builder holds.
 */
public class CommandContextBuilder<S> {
    private final S source;
    private final CommandNode<S> rootNode;
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
    private Command<S> command;
    private StringRange range;

    public CommandContextBuilder(S source, CommandNode<S> rootNode, int start) {
        this.source = source;
        this.rootNode = rootNode;
        this.range = StringRange.at(start);
    }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }
    public StringRange getRange() { return range; }

    public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> argument) {
        arguments.put(name, argument);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange nodeRange) {
        nodes.add(new ParsedCommandNode<>(node, nodeRange));
        range = StringRange.encompassing(range, nodeRange);
        return this;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source, rootNode, 0);
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        copy.command = command;
        copy.range = range;
        return copy;
    }

    public CommandContext<S> build(String input) {
        return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), command, rootNode, new ArrayList<>(nodes), range);
    }

    /** The node whose children may complete the text at the cursor, and (as range start) where that text begins. */
    public ParsedCommandNode<S> findSuggestionContext(int cursor) {
        if (range.getStart() > cursor) throw new IllegalStateException("Can't find node before cursor");
        // Brigadier first hands a cursor past the end to a redirected child context; with none
        // kept here, the last node or the root answers, given as a ParsedCommandNode instead of
        // Brigadier's suggestion context.
        if (range.getEnd() < cursor) {
            if (nodes.isEmpty()) return new ParsedCommandNode<>(rootNode, StringRange.at(range.getStart()));
            ParsedCommandNode<S> last = nodes.get(nodes.size() - 1);
            return new ParsedCommandNode<>(last.getNode(), StringRange.at(last.getRange().getEnd() + 1));
        }
        CommandNode<S> previous = rootNode;
        for (ParsedCommandNode<S> node : nodes) {
            if (node.getRange().getStart() <= cursor && cursor <= node.getRange().getEnd()) {
                return new ParsedCommandNode<>(previous, StringRange.at(node.getRange().getStart()));
            }
            previous = node.getNode();
        }
        return new ParsedCommandNode<>(previous, StringRange.at(range.getStart()));
    }
}
