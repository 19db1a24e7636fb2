// Stand-in for Minecraft 1.20.1: one laid-out line of styled text.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/**
 * One style covers the whole line; vanilla's is an interface that can style each character.
 */
public record FormattedCharSequence(String text, Style style) {
}
