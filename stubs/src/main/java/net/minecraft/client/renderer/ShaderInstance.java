// Stand-in for Minecraft 1.20.1: a shader program (none is loaded by the stand-in host).
package net.minecraft.client.renderer;

public class ShaderInstance {
}
