// Stand-in for Jujutsu Craft: the cast ended: resets "skill" and cnt1..cnt6; domain amplification needs its permission to stay.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.*;
import net.mcreator.jujutsucraft.init.*;
import net.minecraft.nbt.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class CursedTechniquePotionExpiresProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        CompoundTag data = entity.getPersistentData();
        data.m_128347_("skill", 0);
        for (int i = 1; i <= 6; i++) data.m_128347_("cnt" + i, 0);
        if (entity instanceof LivingEntity living && living.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get())
                && !(entity instanceof Player ? JujutsucraftMod.hasAdvancement(entity, "jujutsucraft:mastery_domain_amplification")
                        : entity.m_6095_().m_204039_(JujutsucraftModEntities.tag("jujutsucraft:can_use_domain_amplification"))))
            living.m_21195_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get());
    }
}
