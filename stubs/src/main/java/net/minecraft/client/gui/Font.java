// Stand-in for Minecraft 1.20.1: the font: fixed-width glyphs (6 px, 9 px lines), word wrapping; text drawn in the world is recorded.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int GLYPH_WIDTH = 6;
    public final int f_92713_ = 9;

    /**
     * Every character counts as 6 px here and formatting is ignored. Minecraft measures each
     * glyph, so narrow letters such as i are narrower.
     */
    public int m_92895_(String text) { return text == null ? 0 : text.length() * GLYPH_WIDTH; }
    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); }
    public int m_92724_(FormattedCharSequence text) { return m_92895_(text.text()); }

    /** Wraps at spaces so that each line fits maxWidth (a longer word gets a line of its own). */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        Style style = text instanceof Component c ? c.getStyle() : Style.EMPTY;
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // Words are split only on spaces, so a word wider than maxWidth stays whole on its own
        // line. Minecraft breaks such a word and also splits at newlines.
        for (String word : text.getString().split(" ")) {
            String next = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && m_92895_(next) > maxWidth) {
                lines.add(new FormattedCharSequence(line.toString(), style));
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(next);
            }
        }
        lines.add(new FormattedCharSequence(line.toString(), style));
        return lines;
    }

    public int m_272191_(FormattedCharSequence text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                         MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int packedLight) {
        Vector3f at = matrix.transformPosition(new Vector3f(x, y, 0));
        Minecraft.m_91087_().recordDrawn(new GuiGraphics.Drawn(text.text(), at.x, at.y, at.z, matrix.getScale(new Vector3f()).x, color));
        return (int) x + m_92724_(text);
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
