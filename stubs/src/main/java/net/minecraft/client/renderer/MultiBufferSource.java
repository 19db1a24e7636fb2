// Stand-in for Minecraft 1.20.1: buffers by render type; drawing them does nothing.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void m_109911_() { }
    }
}
