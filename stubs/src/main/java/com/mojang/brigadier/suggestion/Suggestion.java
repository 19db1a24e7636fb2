// Stand-in for Brigadier (com.mojang.brigadier): one completion: text to put over a span of the input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

public record Suggestion(StringRange getRange, String getText) {
    /** The same completion over a wider span of the command. */
    public Suggestion expand(String command, StringRange wider) {
        if (wider.equals(getRange)) return this;
        return new Suggestion(wider, command.substring(wider.getStart(), getRange.getStart()) + getText
                + command.substring(getRange.getEnd(), wider.getEnd()));
    }
}
