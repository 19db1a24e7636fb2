// Stand-in for Jujutsu Craft: Kusakabe's technique 1: in simple domain, who can use the hollow wicker basket takes that form (amplifier 1).
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class TechniqueKusakabe1Procedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        MobEffectInstance simpleDomain = living.m_21124_(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get());
        if (simpleDomain != null && simpleDomain.m_19564_() < 1 && entity.m_6095_().m_204039_(JujutsucraftModEntities.tag("jujutsucraft:can_use_hollow_wicker_basket")))
            living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get(), simpleDomain.m_19557_(), 1, false, false));
    }
}
