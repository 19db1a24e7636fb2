// Stand-in for Minecraft 1.20.1: entity rendering; knows the camera's orientation.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /**
     * Always the identity rotation here; the game returns the camera's.
     */
    public Quaternionf m_253208_() { return new Quaternionf(); }
}
