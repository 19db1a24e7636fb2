// Stand-in for Minecraft 1.20.1 (Blaze3D): uploads and draws a buffer (the stand-in renders nothing).
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    /**
     * Draws nothing, unlike Minecraft.
     */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) { }
}
