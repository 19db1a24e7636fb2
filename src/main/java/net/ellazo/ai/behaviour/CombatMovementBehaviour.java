/*
 * Drives a mob's movement toward its brain target on each tick while its "skill" value is 0. It
 * decides whether the mob should run, sets or removes a speed attribute, toggles m_6858_ with
 * "sprint" item animations, and keeps effect f_19603_ topped up. Both m_6114_ and
 * shouldKeepRunning use the same "skill" test, so the behaviour lasts until skill leaves 0, and
 * stop then removes the speed attribute. The run decision comes from the distance to the target,
 * the mob's effect amplifiers, the combat permissions of both sides and flags stored on the
 * target.
 */
package net.ellazo.ai.behaviour;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.ellazo.PermissionsAPI;
import net.ellazo.ai.AIUtils;
import net.ellazo.util.MathUtils;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.PlayAnimationItemProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.ItemStack;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;
import net.tslat.smartbrainlib.util.BrainUtils;

public class CombatMovementBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E> {

	public CombatMovementBehaviour() {
		// noTimeout means the behaviour is never ended by a duration limit; only the "skill" test
		// stops it.
		noTimeout();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements() {
		// Needs memory f_26372_ to hold a value. tick still returns early if BrainUtils finds no
		// target.
		return List.of(Pair.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT));
	}

	@Override
	protected boolean m_6114_(ServerLevel pLevel, E pEntity) {
		return AIUtils.getDouble(pEntity, "skill") == 0.0;
	}

	@Override
	protected boolean shouldKeepRunning(E pEntity) {
		return AIUtils.getDouble(pEntity, "skill") == 0.0;
	}

	@Override
	protected void tick(E entity) {
		LivingEntity mobTarget = BrainUtils.getTargetOfEntity(entity);
		if (mobTarget == null) return;

		// Check target ticks
		double targetTicks = AIUtils.getDouble(entity, "cnt_target");
		// While "cnt_target" is 10 or less, movement is reset and the rest of tick is skipped.
		if(targetTicks <= 10){
			entity.m_6858_(false);
			AIUtils.removeSpeedAttribute(entity);
			return;
		}

		// The amplifier of f_19600_, or 0 when it is absent, is capped at 30 as levelParam. Later
		// it is divided by 4: an amplifier of 10 gives Math.round(2.5) = 3.
		int strengthAmp = AIUtils.hasEffect(entity, MobEffects.f_19600_) ? entity.m_21124_(MobEffects.f_19600_).m_19564_() : 0;
		double levelParam = Math.min(strengthAmp, 30);
		double distance = MathUtils.getDistanceToTarget(entity);

		// By default the mob runs only beyond distance 32. The branches below can turn running on
		// or off.
		boolean logic_run = distance > 32;
		// A combat-type mob runs whenever it is more than 2 away. Otherwise a combat-type target
		// blocks running, but beyond 4 a COOLDOWN_TIME duration greater than twice the distance
		// turns it back on. For example, at distance 10 a duration of 21 or more enables running.
		if (PermissionsAPI.isCombatType(entity)) {
			if (distance > 2)
				logic_run = true;
		} else {
			if (PermissionsAPI.isCombatType(mobTarget))
				logic_run = false;

			if (distance > 4) {
				int cooldownDur = AIUtils.hasEffect(entity, JujutsucraftModMobEffects.COOLDOWN_TIME.get()) ? entity.m_21124_(JujutsucraftModMobEffects.COOLDOWN_TIME.get()).m_19557_() : 0;
				if (cooldownDur > distance * 2) logic_run = true;
			}
		}

		// Within 12, running is cancelled if the mob's COOLDOWN_TIME_COMBAT has an amplifier above
		// 0 and more than 15 duration while the target has skill 0, Damage above 0 and attack
		// true. This overrides every earlier choice.
		if (distance < 12) {
			MobEffectInstance combatCool = entity.m_21124_(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
			if (combatCool != null && combatCool.m_19564_() > 0 && combatCool.m_19557_() > 15) {
				if (AIUtils.getDouble(mobTarget, "skill") == 0 && AIUtils.getDouble(mobTarget, "Damage") > 0 && AIUtils.getBoolean(mobTarget, "attack"))
					logic_run = false;
			}
		}

		// Below 5 the speed attribute is removed whatever the run decision is.
		if (distance < 5)
			AIUtils.removeSpeedAttribute(entity);

		if (!logic_run) {
			entity.m_6858_(false);
			AIUtils.removeSpeedAttribute(entity);
		} else {
			double level_speed = Math.round(Math.min(levelParam / 4, 6));
			if (distance > 16) level_speed += 4;

			if (distance >= 5) {
				// The step is the rounded levelParam/4 capped at 3, plus 3 beyond 16, multiplied
				// by 0.15. For example, levelParam 20 at distance 20 gives (3 + 3) * 0.15 = 0.9.
				level_speed = Math.min(Math.round(levelParam / 4), 3) + (distance > 16 ? 3 : 0);
				AIUtils.setSpeedAttribute(entity, level_speed * 0.15);
			} else AIUtils.removeSpeedAttribute(entity);

			// slowAmp is -1 when f_19597_ is absent, so only an amplifier of 6 or more blocks the
			// running path.
			int slowAmp = AIUtils.hasEffect(entity, MobEffects.f_19597_) ? entity.m_21124_(MobEffects.f_19597_).m_19564_() : -1;
			if (slowAmp < 6) {
				// The sum of the squared components must exceed 0.04, a magnitude above 0.2,
				// before m_6858_(true) is called and both hand items play "sprint".
				double horizSpeedSq = entity.m_20184_().m_7096_() * entity.m_20184_().m_7096_() + entity.m_20184_().m_7094_() * entity.m_20184_().m_7094_();
				if (horizSpeedSq > 0.04) {
					entity.m_6858_(true);
					ItemStack item_mainHand = entity.m_21205_();
					ItemStack item_offHand = entity.m_21206_();
					PlayAnimationItemProcedure.execute(entity, item_mainHand, "sprint");
					PlayAnimationItemProcedure.execute(entity, item_offHand, "sprint");
				} else entity.m_6858_(false);
			} else entity.m_6858_(false);
		}

		// This runs beyond distance 12 or whenever m_20096_ is true.
		if (distance > 12 || entity.m_20096_()) {
			// Rounded levelParam/4 capped at 6, plus 2 beyond 12. For example, levelParam 30 at
			// distance 20 gives 6 + 2 = 8.
			double level_jump = Math.round(Math.min(levelParam / 4, 6));
			if (distance > 12) level_jump += 2;

			MobEffectInstance jumpEffect = entity.m_21124_(MobEffects.f_19603_);
			double level_jump_set;
			// When m_20096_ is true, the cap is the existing f_19603_ amplifier, or 0 if absent.
			// Otherwise it is the rounded f_19596_ amplifier/4, limited by levelParam/4.
			if (entity.m_20096_()) level_jump_set = jumpEffect != null ? jumpEffect.m_19564_() : 0.0;
			else {
				MobEffectInstance speedEffect = entity.m_21124_(MobEffects.f_19596_);
				level_jump_set = Math.round(Math.min((speedEffect != null ? speedEffect.m_19564_() : 0.0) / 4, levelParam / 4));
			}
			int jumpDur = jumpEffect != null ? jumpEffect.m_19557_() : 0;
			// The effect is reapplied with duration 8 only when fewer than 2 remain, so it is not
			// reset on every tick. Its amplifier is the smaller of level_jump and level_jump_set.
			if (jumpDur < 2) {
				AIUtils.addEffect(entity, MobEffects.f_19603_, 8, (int) Math.min(level_jump, level_jump_set));
			}
		}
	}

	@Override
	protected void stop(E entity) {
		AIUtils.removeSpeedAttribute(entity);
		super.stop(entity);
	}
}
