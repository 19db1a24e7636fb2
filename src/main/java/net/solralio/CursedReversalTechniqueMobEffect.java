/*
 * Beneficial effect, colour 0x7A1F3D, whose overridden hook passes one amount to m_5634_ on its
 * bearer. If PermissionsAPI.canOutputCRT allows the bearer, the same amount also goes to each
 * living entity found within 1 of it.
 */
package net.solralio;

import net.ellazo.PermissionsAPI;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.tslat.smartbrainlib.util.EntityRetrievalUtil;

public class CursedReversalTechniqueMobEffect extends MobEffect {
    public CursedReversalTechniqueMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x7A1F3D);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Amount is 1 plus the absolute amplifier: amplifier 0 gives 1, 2 gives 3, and a negative
        // -3 still gives 4 rather than a negative value.
        float heal = 1 + Math.abs(amplifier);
        entity.m_5634_(heal);
        if (PermissionsAPI.canOutputCRT(entity)) {
            for (LivingEntity touching : EntityRetrievalUtil.<LivingEntity>getEntities(entity, 1, e -> e instanceof LivingEntity)) {
                touching.m_5634_(heal);
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Answers true for every duration and amplifier, with no interval check.
        return true;
    }
}
