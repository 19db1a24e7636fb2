// Stand-in for Minecraft 1.20.1: text style (colour, formats, font).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public record Style(@Nullable Integer color, Set<ChatFormatting> formats, @Nullable ResourceLocation font) {
    public static final Style EMPTY = new Style(null, Set.of(), null);

    public Style m_178520_(int rgb) { return new Style(rgb, formats, font); }
    public Style m_131150_(@Nullable ResourceLocation font) { return new Style(color, formats, font); }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return EMPTY;
        if (format.isColor()) return new Style(format.m_126665_(), formats, font);
        Set<ChatFormatting> set = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        set.add(format);
        return new Style(color, set, font);
    }
}
