/*
 * Defines a cancelable Forge living event for a technique cast that carries the skill id;
 * getCaster returns the entity held by the base event.
 */
package net.renvotor;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

/**
 * Cancelable event for a technique cast.
 */
@Cancelable
public class TechniqueCastEvent extends LivingEvent {

	private final int skillId;

	public TechniqueCastEvent(LivingEntity caster, int skillId) {
		super(caster);
		this.skillId = skillId;
	}

	public int getSkillId() {
		return skillId;
	}

	public LivingEntity getCaster() {
		return this.getEntity();
	}
}
