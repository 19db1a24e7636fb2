// Stand-in for Jujutsu Craft: the damage multiplier of entity's attack on entityiterator: soul attacks do half to who perceives souls. Perceiving souls: a forge:soul_perception type, or a player with observation_of_the_soul; soul attacks carry "SoulAttack".
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.*;
import net.mcreator.jujutsucraft.init.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class ChangeDamage1Procedure {
    public static double execute(LevelAccessor world, Entity entity, Entity entityiterator) {
        if (entity == null || entityiterator == null || !entity.getPersistentData().m_128471_("SoulAttack")) return 1.0;
        if (entityiterator instanceof Player ? JujutsucraftMod.hasAdvancement(entityiterator, "jujutsucraft:observation_of_the_soul")
                : entityiterator.m_6095_().m_204039_(JujutsucraftModEntities.tag("forge:soul_perception")))
            return 0.5;
        return 1.0;
    }
}
