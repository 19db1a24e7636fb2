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
		noTimeout();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements() {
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
	protected void tick(E p) {
		LivingEntity mobTarget = BrainUtils.getTargetOfEntity(p);
		if (mobTarget == null) return;

		// Check target ticks
		double targetTicks = AIUtils.getDouble(p, "cnt_target");
		if(targetTicks <= 10){
			p.m_6858_(false);
			AIUtils.removeSpeedAttribute(p);
			return;
		}

		int strengthAmp = AIUtils.hasEffect(p, MobEffects.f_19600_) ? p.m_21124_(MobEffects.f_19600_).m_19564_() : 0;
		double levelParam = Math.min(strengthAmp, 30);
		double distance = MathUtils.getDistanceToTarget(p);

		boolean logic_run = distance > 32;
		if (PermissionsAPI.isCombatType(p)) {
			if (distance > 2)
				logic_run = true;
		} else {
			if (PermissionsAPI.isCombatType(mobTarget))
				logic_run = false;

			if (distance > 4) {
				int cooldownDur = AIUtils.hasEffect(p, JujutsucraftModMobEffects.COOLDOWN_TIME.get()) ? p.m_21124_(JujutsucraftModMobEffects.COOLDOWN_TIME.get()).m_19557_() : 0;
				if (cooldownDur > distance * 2) logic_run = true;
			}
		}

		if (distance < 12) {
			MobEffectInstance combatCool = p.m_21124_(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
			if (combatCool != null && combatCool.m_19564_() > 0 && combatCool.m_19557_() > 15) {
				if (AIUtils.getDouble(mobTarget, "skill") == 0 && AIUtils.getDouble(mobTarget, "Damage") > 0 && AIUtils.getBoolean(mobTarget, "attack"))
					logic_run = false;
			}
		}

		if (distance < 5)
			AIUtils.removeSpeedAttribute(p);

		if (!logic_run) {
			p.m_6858_(false);
			AIUtils.removeSpeedAttribute(p);
		} else {
			double level_speed = Math.round(Math.min(levelParam / 4, 6));
			if (distance > 16) level_speed += 4;

			if (distance >= 5) {
				level_speed = Math.min(Math.round(levelParam / 4), 3) + (distance > 16 ? 3 : 0);
				AIUtils.setSpeedAttribute(p, level_speed * 0.15);
			} else AIUtils.removeSpeedAttribute(p);

			int slowAmp = AIUtils.hasEffect(p, MobEffects.f_19597_) ? p.m_21124_(MobEffects.f_19597_).m_19564_() : -1;
			if (slowAmp < 6) {
				double horizSpeedSq = p.m_20184_().m_7096_() * p.m_20184_().m_7096_() + p.m_20184_().m_7094_() * p.m_20184_().m_7094_();
				if (horizSpeedSq > 0.04) {
					p.m_6858_(true);
					ItemStack item_mainHand = p.m_21205_();
					ItemStack item_offHand = p.m_21206_();
					PlayAnimationItemProcedure.execute(p, item_mainHand, "sprint");
					PlayAnimationItemProcedure.execute(p, item_offHand, "sprint");
				} else p.m_6858_(false);
			} else p.m_6858_(false);
		}

		if (distance > 12 || p.m_20096_()) {
			double level_jump = Math.round(Math.min(levelParam / 4, 6));
			if (distance > 12) level_jump += 2;

			MobEffectInstance jumpEffect = p.m_21124_(MobEffects.f_19603_);
			double level_jump_set;
			if (p.m_20096_()) level_jump_set = jumpEffect != null ? jumpEffect.m_19564_() : 0.0;
			else {
				MobEffectInstance speedEffect = p.m_21124_(MobEffects.f_19596_);
				level_jump_set = Math.round(Math.min((speedEffect != null ? speedEffect.m_19564_() : 0.0) / 4, levelParam / 4));
			}
			int jumpDur = jumpEffect != null ? jumpEffect.m_19557_() : 0;
			if (jumpDur < 2) {
				AIUtils.addEffect(p, MobEffects.f_19603_, 8, (int) Math.min(level_jump, level_jump_set));
			}
		}
	}

	@Override
	protected void stop(E p) {
		AIUtils.removeSpeedAttribute(p);
		super.stop(p);
	}
}
