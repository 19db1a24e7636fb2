// Stand-in for Jujutsu Craft: whether player sees Sukuna's slashes: with the six eyes.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class CanSeeSukunaSlashProcedure {
    public static boolean execute(LevelAccessor world, Entity entity, Entity player) {
        return player instanceof LivingEntity living && living.m_21023_(JujutsucraftModMobEffects.SIX_EYES.get());
    }
}
