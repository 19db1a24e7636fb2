// Stand-in for Jujutsu Craft: the dragon bone's charge: its wielder gets Strength II for 10 seconds.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class DragonBoneRightclickedProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity instanceof LivingEntity living && !world.m_5776_()) living.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 1));
    }
}
