/*
 * Contract for a global modifier whose hooks ModifierSystem combines across all registered
 * instances. Every default is neutral, 1.0 for multipliers and 0.0 for bonuses, so an
 * implementation overrides only the hooks it changes.
 */
package net.ellazo.modifier;

import net.minecraft.world.entity.LivingEntity;

public interface IJJCGlobalModifier {

    /**
     * Lower values come first in ModifierSystem's iteration order.
     */
    default int getPriority() {
        return 0;
    }

    // --- Multiplicadores Multiplicativos (x1.5 = +50%) ---
    default float getDamageMultiplier(LivingEntity attacker, boolean isWeaponAttack) {
        return 1.0f;
    }

    default float getRctEfficiencyMult(LivingEntity healer) {
        return 1.0f;
    }

    default float getCeRegenMultiplier(LivingEntity entity) {
        return 1.0f;
    }

    default float getCeMaxMultiplier(LivingEntity entity) {
        return 1.0f;
    }

    // --- Bonos Aditivos (+10 = Suma directa) ---
    default double getBlackFlashChanceBonus(LivingEntity attacker) {
        return 0.0;
    }

    default double getCeMaxBonus(LivingEntity entity) {
        return 0.0;
    }

    default double getCeChangeBonus(LivingEntity entity) {
        return 0.0;
    }
}
