// Stand-in for Minecraft 1.20.1: the game renderer's shaders (none are loaded by the stand-in host).
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

public class GameRenderer {
    @Nullable public static ShaderInstance m_172811_() { return null; }
}
