package net.ellazo.weapon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Interface para el sistema de armamento de mobs.
 * Define el comportamiento de cada arma cuando se usa.
 */
public interface IMobWeaponBehavior {

    /**
     * @return La distancia máxima de combate que esta arma cubre.
     */
    double getMaxDistance(LivingEntity user, ItemStack stack);

    /**
     * Ejecuta el ataque del arma.
     *
     * @return El cooldown en ticks después del ataque.
     */
    double execute(ServerLevel level, LivingEntity user, ItemStack stack);
}
