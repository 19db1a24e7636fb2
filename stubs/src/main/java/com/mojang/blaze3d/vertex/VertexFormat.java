// Stand-in for Minecraft 1.20.1 (Blaze3D): a vertex format and primitive modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS, DEBUG_LINE_STRIP, TRIANGLES }
}
