// Stand-in for Minecraft 1.20.1: 2D drawing on the HUD and screens; text drawn is recorded (position after the pose, scale, colour).
package net.minecraft.client.gui;

import javax.annotation.Nullable;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    public int m_280056_(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        Vector3f at = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
        float scale = pose.m_85850_().m_252922_().getScale(new Vector3f()).x;
        Minecraft.m_91087_().recordDrawn(new Drawn(text, at.x, at.y, at.z, scale, color));
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.getString(), x, y, color, dropShadow);
    }

    /**
     * Draws nothing in this stub; Minecraft fills the rectangle with the colour.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { }

    /** Draws a texture; the stand-in host has no textures. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { }

    /** A text drawn on screen (or, from Font.drawInBatch, in the world): where, how large, in which ARGB colour. */
    public record Drawn(String text, float x, float y, float z, float scale, int color) {
        @Override
        public String toString() {
            return String.format("'%s' at (%.1f, %.1f) scale %.3f colour #%08x", text, x, y, scale, color);
        }
    }
}
