// Stand-in for Jujutsu Craft: the domain amplification key: turns it on, or off when it is on.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;

public class KeyDomainAmplificationOnKeyPressedProcedure {
    public static void execute(Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        MobEffect amplification = JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get();
        if (living.m_21023_(amplification)) living.m_21195_(amplification);
        else living.m_7292_(new MobEffectInstance(amplification, -1, 0, false, false));
    }
}
