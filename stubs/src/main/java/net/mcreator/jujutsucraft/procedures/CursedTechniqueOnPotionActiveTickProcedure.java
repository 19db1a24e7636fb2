// Stand-in for Jujutsu Craft: runs the skill being cast ("skill" = technique x 100 + slot) and ends the cast. Slots 0-2: the basic attacks; 21: cancels the open domain. Its own techniques' other skills are not modelled: they just end.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class CursedTechniqueOnPotionActiveTickProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        double skill = Math.round(entity.getPersistentData().m_128459_("skill"));
        double slot = Math.abs(skill % 100);
        if (skill != 0) {
            if (slot == 0) AttackWeakProcedure.execute(world, x, y, z, entity);
            else if (slot == 1) AttackStrongProcedure.execute(world, x, y, z, entity);
            else if (slot == 2) AttackContinueProcedure.execute(world, x, y, z, entity);
            else if (slot == 21 && entity instanceof LivingEntity living) {
                entity.getPersistentData().m_128347_("skill_domain", 0);
                living.m_21195_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
            }
        }
        entity.getPersistentData().m_128347_("skill", 0);
        if (entity instanceof LivingEntity living) living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
    }
}
