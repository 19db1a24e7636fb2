// Stand-in for Jujutsu Craft: one tick of the reverse cursed technique: heals 1 + |amplifier| (and, with output, whom it touches). Self: can_use_reverse_cursed_technique (players: reverse_cursed_technique_1); others: ..._output (players: ..._2).
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.*;
import net.mcreator.jujutsucraft.init.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class ReverseCursedTechniqueOnEffectActiveTickProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        MobEffectInstance effect = living.m_21124_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get());
        float heal = 1 + (effect == null ? 0 : Math.abs(effect.m_19564_()));
        boolean player = entity instanceof Player;
        if (player ? JujutsucraftMod.hasAdvancement(entity, "jujutsucraft:reverse_cursed_technique_1")
                : entity.m_6095_().m_204039_(JujutsucraftModEntities.tag("jujutsucraft:can_use_reverse_cursed_technique")))
            living.m_5634_(heal);
        if (player ? JujutsucraftMod.hasAdvancement(entity, "jujutsucraft:reverse_cursed_technique_2")
                : entity.m_6095_().m_204039_(JujutsucraftModEntities.tag("jujutsucraft:can_use_reverse_cursed_technique_output")))
            for (Entity other : world.getEntities(entity, entity.m_20191_().m_82400_(1), e -> e instanceof LivingEntity))
                ((LivingEntity) other).m_5634_(heal);
    }
}
