// Stand-in for Minecraft 1.20.1: a brain behaviour.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public abstract class Behavior<E extends LivingEntity> {
    protected boolean m_6114_(ServerLevel level, E owner) { return true; }
}
