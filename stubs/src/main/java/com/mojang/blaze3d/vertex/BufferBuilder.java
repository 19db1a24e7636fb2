// Stand-in for Minecraft 1.20.1 (Blaze3D): builds a vertex buffer; only counts the vertices.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private int vertices;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices = 0; }
    public RenderedBuffer m_231175_() { return new RenderedBuffer(vertices); }

    /**
     * These drop their arguments; Minecraft's BufferBuilder writes them into its byte buffer.
     */
    @Override public VertexConsumer vertex(double x, double y, double z) { return this; }
    @Override public VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }
    @Override public void m_5752_() { vertices++; }

    public record RenderedBuffer(int vertexCount) {
    }
}
