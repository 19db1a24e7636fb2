package net.ellazo.util;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.tslat.smartbrainlib.api.core.SmartBrain;
import net.tslat.smartbrainlib.util.BrainUtils;

/**
 * Static helpers for aiming at an entity's target and measuring the gap to it.
 */
public class MathUtils {

    /**
     * Rotate entity to look at a position
     * @param entity The entity to rotate
     * @param targetX The target position, X
     * @param targetY The target position, Y
     * @param targetZ The target position, Z
     */
    public static void rotateEntity(Entity entity, double targetX, double targetY, double targetZ) {
        if (entity != null) {
            entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(targetX, targetY, targetZ));
        }
    }

    /**
     * Rotate entity to its target
     * @param entity The entity calling the rotation
     */
    public static void rotateEntityToTarget(LivingEntity entity) {
        LivingEntity target = getTarget(entity);
        if (target != null) {
            // Aims at the target's mid-height rather than its feet, e.g. a target 1.8 tall
            // standing at y=64 is aimed at y=64.9.
            rotateEntity(entity, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_());
        }
    }

    /**
     * Return the distance between the bounding boxes of the entity and its target
     * @param entity The entity to get the distance from
     * @return The distance from the target, or 999.0 if the entity is not a living entity or has no target
     */
    public static double getDistanceToTarget(Entity entity) {
        if (entity instanceof LivingEntity living) {
            LivingEntity target = getTarget(living);
            // 999 stands for "no target", so range checks against it fail.
            if (target == null)
                return 999;

            // The vertical gap is measured from the top of the lower box to the bottom of the
            // higher one and is 0 when they overlap. For example, a target at y=5 and an entity at
            // y=0 with height 2 give 3.
            double yDistance = target.m_20186_() > entity.m_20186_() ? Math.max(target.m_20186_() - (entity.m_20186_() + entity.m_20206_()), 0)
                    : Math.max(entity.m_20186_() - (target.m_20186_() + target.m_20206_()), 0);
            // The summed half-widths are used for both X and Z, treating each box as a square
            // footprint. Widths 0.6 and 1.0 give 0.8, so centres 2.0 apart on X give xDistance
            // 1.2.
            double widthTotal = entity.m_20205_() * 0.5 + target.m_20205_() * 0.5;
            double xDistance = Math.max(Math.abs(entity.m_20185_() - target.m_20185_()) - widthTotal, 0);
            double zDistance = Math.max(Math.abs(entity.m_20189_() - target.m_20189_()) - widthTotal, 0);
            return Math.sqrt(xDistance * xDistance + yDistance * yDistance + zDistance * zDistance);
        }

        return 999;
    }

    /**
     * Gets the target of the entity, from its SmartBrain memory or as a mob
     * @param entity The entity to get the target of
     * @return The target, or null if there is no target or the entity is not a mob
     */
    @Nullable
    public static LivingEntity getTarget(LivingEntity entity) {
        // The SmartBrain lookup runs only when the brain passes the check for this memory module.
        // Otherwise a Mob falls back to its own target.
        if (entity.m_6274_() instanceof SmartBrain && entity.m_6274_().m_21874_(MemoryModuleType.f_26372_))
            return BrainUtils.getTargetOfEntity(entity);

        if (entity instanceof Mob mob)
            return mob.m_5448_();

        return null;
    }

    /**
     * Checks if the space is occupied by a solid block
     * @param world The world
     * @param x The X
     * @param y The Y
     * @param z The Z
     * @param height The height of the bounding box
     * @param width The width of the bounding box
     * @return True if there is a solid block within bounding box
     */
    public static boolean isInsideSolid(LevelAccessor world, double x, double y, double z, double height, double width) {
        AABB testAABB = new AABB(x - width * 0.5, y, z - width * 0.5, x + width * 0.5, y + height, z + width * 0.5);
        // The level query result is negated, so true means the box is not free.
        return !world.m_45756_(null, testAABB);
    }
}
