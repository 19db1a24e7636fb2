// Stand-in for Minecraft 1.20.1: where a mob wants to walk to.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.phys.Vec3;

public record WalkTarget(Vec3 getTarget, float getSpeedModifier, int getCloseEnoughDist) {
}
