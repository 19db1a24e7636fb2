/*
 * Defines a cancelable Forge living event that carries an integer attack type alongside the entity
 * it is raised for.
 */
package net.renvotor;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class BasicAttackEvent extends LivingEvent {
    private final int attackType;

    public BasicAttackEvent(LivingEntity entity, int attackType) {
        super(entity);
        this.attackType = attackType;
    }

    public int getAttackType() {
        return attackType;
    }
}
