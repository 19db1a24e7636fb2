// Stand-in for Brigadier (com.mojang.brigadier): what a running command sees (source, arguments by name, input).
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.lang.invoke.MethodType;
import java.util.*;

/**
 * Carries no child context, redirect modifier or fork flag, which Brigadier's context holds for
 * redirected commands.
 */
public record CommandContext<S>(S getSource, String getInput, Map<String, ParsedArgument<S, ?>> arguments,
                                Command<S> getCommand, CommandNode<S> getRootNode,
                                List<ParsedCommandNode<S>> getNodes, StringRange getRange) {

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Object result = argument.getResult();
        if (MethodType.methodType(clazz).wrap().returnType().isInstance(result)) return (V) result;
        throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
    }
}
