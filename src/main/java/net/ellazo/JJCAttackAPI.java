/*
 * Static helpers that prepare an attack by setting parameter keys on the attacking entity's
 * persistent data and then calling the jujutsucraft procedure with that same entity. The two
 * option setters only set keys and run nothing, so they must be called before the matching execute
 * method for their values to be in place when it runs.
 */
package net.ellazo;

import net.mcreator.jujutsucraft.procedures.BlockDestroyAllDirectionProcedure;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class JJCAttackAPI {

    public static void executeRangeAttack(LevelAccessor world, double x, double y, double z, Entity entity, double damage,
                                         double range, double knockback, boolean unblockable) {
        // Treats the attack as physical by default.
        executeRangeAttack(world, x, y, z, entity, damage, range, knockback, unblockable, true);
    }

    public static void executeRangeAttack(LevelAccessor world, double x, double y, double z, Entity entity, double damage,
                                         double range, double knockback, boolean unblockable, boolean isPhysical) {
        entity.getPersistentData().m_128347_("Damage", damage);
        entity.getPersistentData().m_128347_("Range", range);
        entity.getPersistentData().m_128347_("knockback", knockback);
        entity.getPersistentData().m_128379_("attack", isPhysical);
        // A false unblockable writes nothing, so an ignore value already on the entity stays as it
        // was.
        if (unblockable) {
            entity.getPersistentData().m_128379_("ignore", true);
        }

        RangeAttackProcedure.execute(world, x, y, z, entity);
    }

    public static void executeBlockDestruction(LevelAccessor world, double x, double y, double z, Entity entity,
                                              double blockRange, double blockDamage, double knockback, boolean isFlaming) {
        entity.getPersistentData().m_128347_("BlockRange", blockRange);
        entity.getPersistentData().m_128347_("BlockDamage", blockDamage);
        // This is the same knockback key that executeRangeAttack writes, so the entity holds the
        // value from whichever call ran last.
        entity.getPersistentData().m_128347_("knockback", knockback);

        // Only two effect values are written here: 3.0 when flaming and 0.0 otherwise.
        if (isFlaming) {
            entity.getPersistentData().m_128347_("effect", 3.0);
        } else {
            entity.getPersistentData().m_128347_("effect", 0.0);
        }

        BlockDestroyAllDirectionProcedure.execute(world, x, y, z, entity);
    }

    public static void setAttackOptions(Entity entity, double projectileType, double effectConfirm) {
        entity.getPersistentData().m_128347_("projectile_type", projectileType);
        entity.getPersistentData().m_128347_("effectConfirm", effectConfirm);
    }

    public static void setBlockDestructionOptions(Entity entity, boolean noParticle, boolean noEffect, boolean extinctionBlock) {
        entity.getPersistentData().m_128379_("noParticle", noParticle);
        entity.getPersistentData().m_128379_("noEffect", noEffect);
        entity.getPersistentData().m_128379_("ExtinctionBlock", extinctionBlock);
    }
}
