// Stand-in for Minecraft 1.20.1: chat components (literal or translatable text with a style and siblings).
package net.minecraft.network.chat;

import java.util.List;

import com.mojang.brigadier.Message;

public interface Component extends Message, FormattedText {
    Style getStyle();
    List<Component> getSiblings();
    /** This component's own text, without its siblings. */
    String getContents();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237119_() { return m_237113_(""); }

    @Override
    default String getString() {
        StringBuilder text = new StringBuilder(getContents());
        getSiblings().forEach(s -> text.append(s.getString()));
        return text.toString();
    }

    default MutableComponent m_6881_() {
        // Copies become literal text; the game keeps them translatable.
        MutableComponent copy = m_237113_(getContents()).m_130938_(s -> getStyle());
        getSiblings().forEach(copy::m_7220_);
        return copy;
    }
}
