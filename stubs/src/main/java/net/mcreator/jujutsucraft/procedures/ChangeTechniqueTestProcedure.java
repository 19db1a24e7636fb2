// Stand-in for Jujutsu Craft: whether a slot of a built-in technique is unavailable (true): 0-2 never, 21 unless a domain is open.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class ChangeTechniqueTestProcedure {
    public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity, double playerCT, double playerSelect) {
        if (playerSelect >= 0 && playerSelect <= 2) return false;
        if (playerSelect == 21) return !(entity != null && (entity.getPersistentData().m_128459_("skill_domain") > 0
                || entity instanceof LivingEntity living && living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())));
        return true;
    }
}
