package net.ellazo.weapon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * API para armas con lógica de carga.
 */
public interface IWeaponCursedTechnique {
    /**
     * Returns the ID of the skill associated with the Z-release logic.
     */
    double getWeaponSkillId();

    /**
     * Returns the weapon cooldown in ticks.
     */
    default double getWeaponCooldownTicks() {
        // 300 ticks is 15 seconds at 20 ticks per second.
        return 300.0;
    }

    /**
     * Maximum charge ticks (0 for no charge, 40 for standard charge).
     */
    default int getMaxChargeTicks() {
        // 40 ticks is 2 seconds of charge. Returning 0 means no charge.
        return 40;
    }

    /**
     * Specific execution logic for throwing/releasing the weapon.
     */
    void executeWeaponSkill(LevelAccessor world, double x, double y, double z, Entity entity);
}
