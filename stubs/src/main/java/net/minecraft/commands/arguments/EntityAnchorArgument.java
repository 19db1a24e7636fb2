// Stand-in for Minecraft 1.20.1: the anchor (eyes or feet) an entity looks from.
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET, EYES;

        public Vec3 apply(Entity entity) {
            return entity.m_20182_().add(0, this == EYES ? entity.getEyeHeight() : 0, 0);
        }
    }
}
