// Stand-in for Jujutsu Craft: the reverse cursed technique key: starts it for those who can use it, stops it when pressed again. Mobs may when their type is tagged can_use_reverse_cursed_technique; players once they have reverse_cursed_technique_1.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.*;
import net.mcreator.jujutsucraft.init.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class KeyReverseCursedTechniqueOnKeyPressedProcedure {
    public static void execute(Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        MobEffect rct = JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get();
        if (living.m_21023_(rct)) living.m_21195_(rct);
        else if (entity instanceof Player ? JujutsucraftMod.hasAdvancement(entity, "jujutsucraft:reverse_cursed_technique_1")
                : entity.m_6095_().m_204039_(JujutsucraftModEntities.tag("jujutsucraft:can_use_reverse_cursed_technique")))
            living.m_7292_(new MobEffectInstance(rct, -1, 0, false, false));
    }
}
