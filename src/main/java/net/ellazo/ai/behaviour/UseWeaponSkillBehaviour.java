/*
 * Lets a mob run an IWeaponCursedTechnique weapon's skill. start takes the main-hand stack if it
 * qualifies, otherwise the off-hand stack. It passes that stack and the weapon's cooldown to
 * WeaponSkillAPI.startWeaponSkill, calls m_6672_ with that hand and zeroes a charge timer in
 * persistent data. tick advances the timer and calls m_5810_ at the weapon's max charge or once
 * "skill" is 0. stop calls m_5810_ if m_6117_ still holds.
 */
package net.ellazo.ai.behaviour;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.ellazo.ai.AIUtils;
import net.ellazo.weapon.IWeaponCursedTechnique;
import net.ellazo.weapon.WeaponSkillAPI;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.ItemStack;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

public class UseWeaponSkillBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E>
{
	public UseWeaponSkillBehaviour()
	{
		noTimeout();
	}

	@Override
	protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements()
	{
		return List.of(Pair.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT));
	}

	@Override
	protected boolean m_6114_(ServerLevel level, E entity)
	{
		if (AIUtils.getDouble(entity, "skill") != 0) {
			return false;
		}

		// Check if entity is holding any IWeaponCursedTechnique weapon
		ItemStack mainHand = entity.m_21205_();
		ItemStack offHand = entity.m_21206_();
		return mainHand.m_41720_() instanceof IWeaponCursedTechnique ||
				offHand.m_41720_() instanceof IWeaponCursedTechnique;
	}

	@Override
	protected boolean shouldKeepRunning(E entity)
	{
		// Unlike the start check, this accepts a non-zero "skill". The behaviour ends only when
		// "skill" is 0 and m_6117_ is false.
		return AIUtils.getDouble(entity, "skill") != 0 || entity.m_6117_();
	}

	@Override
	protected void start(E entity)
	{
		ItemStack weapon = entity.m_21205_();
		InteractionHand hand = InteractionHand.MAIN_HAND;
		// When both hands qualify, the main hand wins.
		if (!(weapon.m_41720_() instanceof IWeaponCursedTechnique))
		{
			weapon = entity.m_21206_();
			hand = InteractionHand.OFF_HAND;
		}

		// The pattern match rechecks the chosen stack. If neither hand qualifies, nothing is
		// started and the timer is not set.
		if (weapon.m_41720_() instanceof IWeaponCursedTechnique weaponTech)
		{
			double cooldown = weaponTech.getWeaponCooldownTicks();
			WeaponSkillAPI.startWeaponSkill(entity.m_9236_(), entity, weapon, cooldown);
			entity.m_6672_(hand);

			// Initialize charge timer
			entity.getPersistentData().m_128405_("WeaponSkillChargeTimer", 0);
		}
	}

	@Override
	protected void tick(E entity)
	{
		// Handle charging logic
		ItemStack weapon = entity.m_21211_();
		// The stack from m_21211_ is read here, not the one chosen in start. The timer only
		// advances while its item is an IWeaponCursedTechnique.
		if (weapon.m_41720_() instanceof IWeaponCursedTechnique weaponTech)
		{
			int maxCharge = weaponTech.getMaxChargeTicks();
			// The timer counts ticks since start. With maxCharge 20, the timer reads 20 on the
			// 21st tick, which triggers the release.
			int timer = entity.getPersistentData().m_128451_("WeaponSkillChargeTimer");

			// Auto-release once max charge is reached; a non-positive max charge never auto-releases
			if (maxCharge > 0 && timer >= maxCharge && entity.m_6117_())
			{
				entity.m_5810_();
			}

			// Increment timer
			entity.getPersistentData().m_128405_("WeaponSkillChargeTimer", timer + 1);
		}

		// Once "skill" is back to 0, m_5810_ is called whatever the charge.
		if (AIUtils.getDouble(entity, "skill") == 0 && entity.m_6117_())
		{
			entity.m_5810_();
		}
	}

	@Override
	protected void stop(E entity)
	{
		if (entity.m_6117_())
		{
			entity.m_5810_();
		}
	}
}
