// Stand-in for Jujutsu Craft: the simple domain key: simple domain and/or falling blossom emotion for those who can; pressed again, ends them. Mobs: their type's can_use_simple_domain / can_use_falling_blossom_emotion tags; players: the matching mastery advancements.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.*;
import net.mcreator.jujutsucraft.init.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class KeySimpleDomainOnKeyPressedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        MobEffect simpleDomain = JujutsucraftModMobEffects.SIMPLE_DOMAIN.get(), fallingBlossom = JujutsucraftModMobEffects.FALLING_BLOSSOM_EMOTION.get();
        if (living.m_21023_(simpleDomain) || living.m_21023_(fallingBlossom)) {
            living.m_21195_(simpleDomain);
            living.m_21195_(fallingBlossom);
            return;
        }
        boolean player = entity instanceof Player;
        if (player ? JujutsucraftMod.hasAdvancement(entity, "jujutsucraft:mastery_simple_domain")
                : entity.m_6095_().m_204039_(JujutsucraftModEntities.tag("jujutsucraft:can_use_simple_domain")))
            living.m_7292_(new MobEffectInstance(simpleDomain, -1, 0, false, false));
        if (player ? JujutsucraftMod.hasAdvancement(entity, "jujutsucraft:mastery_falling_blossom_emotion")
                : entity.m_6095_().m_204039_(JujutsucraftModEntities.tag("jujutsucraft:can_use_falling_blossom_emotion")))
            living.m_7292_(new MobEffectInstance(fallingBlossom, -1, 0, false, false));
    }
}
