// Stand-in for Minecraft 1.20.1 (Blaze3D): receives vertices (the stand-in draws no geometry).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer vertex(double x, double y, double z);
    VertexConsumer m_85950_(float r, float g, float b, float a);
    void m_5752_();

    /**
     * The matrix is ignored here, unlike Minecraft, which transforms the point by it before
     * passing it on.
     */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) { return vertex(x, y, z); }
    default VertexConsumer m_193479_(int argb) { return m_85950_((argb >> 16 & 255) / 255f, (argb >> 8 & 255) / 255f, (argb & 255) / 255f, (argb >>> 24) / 255f); }
}
