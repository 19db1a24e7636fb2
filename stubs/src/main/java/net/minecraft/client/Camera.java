// Stand-in for Minecraft 1.20.1: the camera, at the player's eyes.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 m_90583_() {
        Minecraft mc = Minecraft.m_91087_();
        // Always the eye position; Minecraft's camera also follows third-person views.
        return mc.f_91074_ == null ? Vec3.ZERO : mc.f_91074_.m_20182_().add(0, mc.f_91074_.getEyeHeight(), 0);
    }
}
