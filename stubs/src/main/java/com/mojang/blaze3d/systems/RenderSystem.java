// Stand-in for Minecraft 1.20.1 (Blaze3D): render state calls; the stand-in host renders nothing, so these do nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

/**
 * All no-ops; Minecraft's set render state.
 */
public class RenderSystem {
    public static void setShaderColor(float r, float g, float b, float a) { }
    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void defaultBlendFunc() { }
    public static void enableDepthTest() { }
    public static void disableDepthTest() { }
    public static void setShader(Supplier<ShaderInstance> shader) { }
}
