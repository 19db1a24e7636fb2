/*
 * Decides whether the mob should run the simple-domain key procedure, and forces its own domain
 * expansion when it is hurt while its target holds DOMAIN_EXPANSION. The health in lastHealth is
 * compared between ticks to detect damage. The full decision runs every 12th tick, or sooner when
 * the mob is threatened or takes such damage. Start and keep-running both need "skill" 0. The
 * choice reads the NEUTRALIZATION, UNSTABLE, SIMPLE_DOMAIN, FALLING_BLOSSOM_EMOTION and cooldown
 * effects, plus a "cnt_simpleDomain_spread" counter kept through AIUtils that resets after each
 * trigger.
 */
package net.ellazo.ai.behaviour;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.ellazo.PermissionsAPI;
import net.ellazo.ai.AIUtils;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.KeySimpleDomainOnKeyPressedProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.welnofen.MemoryTypesRegistry;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;
import net.tslat.smartbrainlib.util.BrainUtils;

public class DefensiveDomainBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E> {

	/**
	 * -1 marks that no health has been read yet, so the first tick never counts as damage.
	 */
	private float lastHealth = -1;

	public DefensiveDomainBehaviour() {
		noTimeout();
	}

	@Override
	protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements() {
		return List.of();
	}

	@Override
	protected boolean m_6114_(ServerLevel pLevel, E entity) {
		return AIUtils.getDouble(entity, "skill") == 0.0;
	}

	@Override
	protected boolean shouldKeepRunning(E entity) {
		return AIUtils.getDouble(entity, "skill") == 0.0;
	}

	@Override
	protected void tick(E entity) {
		ServerLevel world = (ServerLevel) entity.m_9236_();
		float currentHealth = entity.m_21223_();
		// Only a drop in health since the previous tick counts as damage; equal or higher health
		// does not.
		boolean tookDamage = (lastHealth > -1) && (currentHealth < lastHealth);
		lastHealth = currentHealth;

		boolean threatened = isThreatened(entity);
		LivingEntity target = BrainUtils.getTargetOfEntity(entity);
		// This tests only whether the target has DOMAIN_EXPANSION, not where the mob stands.
		boolean inEnemyDomain = target != null && AIUtils.hasEffect(target, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());

		// Check if we are under siege by domains
		boolean validEnemyDomain = inEnemyDomain && tookDamage; // Only trigger if taking damage inside domain
		// If the mob also has DOMAIN_EXPANSION, it sets ForceDomainExpansion and clears both
		// cooldown effects.
		if (validEnemyDomain) {
			// If we have Domain Expansion, force activation immediately
			if (AIUtils.hasEffect(entity, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
				entity.getPersistentData().m_128379_("ForceDomainExpansion", true);
				AIUtils.removeEffect(entity, JujutsucraftModMobEffects.COOLDOWN_TIME.get());
				AIUtils.removeEffect(entity, JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
			}
		}

		// Check every 12 ticks, or if we took damage inside a domain, or are threatened
		if (entity.f_19797_ % 12 != 0 && !threatened && !(validEnemyDomain)) return;

		boolean canSimpleDomain = PermissionsAPI.canUseSimpleDomain(entity);
		boolean canFallingBlossomEmotion = PermissionsAPI.canUseFallingBlossom(entity);

		// At least one of the two permissions is required, or nothing further is checked.
		if (!canSimpleDomain && !canFallingBlossomEmotion) return;

		boolean hasFallingBlossom = AIUtils.hasEffect(entity, JujutsucraftModMobEffects.FALLING_BLOSSOM_EMOTION.get());
		// The amplifier is -1 when absent. Since simpleDomainning needs it above 0, an amplifier
		// of 0 counts as inactive unless falling blossom is held.
		int simpleDomainAmp = AIUtils.hasEffect(entity, JujutsucraftModMobEffects.SIMPLE_DOMAIN.get()) ? entity.m_21124_(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get()).m_19564_() : -1;
		boolean simpleDomainning = (simpleDomainAmp > 0) || hasFallingBlossom;

		boolean simpleDomain = false;
		boolean hasCooldown = AIUtils.hasEffect(entity, JujutsucraftModMobEffects.COOLDOWN_TIME_SIMPLE_DOMAIN.get());
		MobEffectInstance neutralEffect = entity.m_21124_(JujutsucraftModMobEffects.NEUTRALIZATION.get());
		int neutralAmp = neutralEffect != null ? neutralEffect.m_19564_() : -1;
		int neutralDur = neutralEffect != null ? neutralEffect.m_19557_() : 0;
		int unstableAmp = AIUtils.hasEffect(entity, JujutsucraftModMobEffects.UNSTABLE.get()) ? entity.m_21124_(JujutsucraftModMobEffects.UNSTABLE.get()).m_19564_() : -1;

		// Needs no DOMAIN_EXPANSION on the mob and a NEUTRALIZATION amplifier above 0 with at
		// least 5 duration. Amplifier 39 is excluded, and so is 37 while UNSTABLE's amplifier is
		// above 0.
		boolean inNeutralDomain = (!AIUtils.hasEffect(entity, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) &&
			neutralAmp > 0 && !(neutralAmp == 37 && unstableAmp > 0) && neutralAmp != 39 && neutralDur >= 5;

		// If the mob is already simple-domaining, it triggers only with falling blossom,
		// simple-domain permission and no cooldown. Otherwise the counter rises on each check and,
		// starting from 0, triggers on the third check (3 > 2) or at once when threatened. Outside
		// such a domain, any active simple domain or falling blossom triggers the procedure.
		if(inNeutralDomain) {
			if(simpleDomainning) {
				if(hasFallingBlossom && canSimpleDomain && !hasCooldown) simpleDomain = true;
			} else if(canFallingBlossomEmotion || !hasCooldown) {
				AIUtils.addDouble(entity, "cnt_simpleDomain_spread", 1);
				// Spread after more than two checks, or at once when threatened
				if (AIUtils.getDouble(entity, "cnt_simpleDomain_spread") > 2 || threatened) simpleDomain = true;
			}
		} else if (simpleDomainning) simpleDomain = true;

		if(simpleDomain) {
			KeySimpleDomainOnKeyPressedProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
			// Resetting the counter makes the next spread wait for the full count again.
			AIUtils.setDouble(entity, "cnt_simpleDomain_spread", 0);
		}
	}

	/**
	 * The mob is threatened when the JJC_INCOMING_ATTACKS memory holds any entity, or when its
	 * target has DOMAIN_EXPANSION.
	 */
	private boolean isThreatened(E entity) {
		List<Entity> attacks = BrainUtils.getMemory(entity, MemoryTypesRegistry.JJC_INCOMING_ATTACKS.get());
		if (attacks != null && !attacks.isEmpty()) return true;

		// TODO: Placeholder. Needs work. What if target teleports somewhere else????
		LivingEntity target = BrainUtils.getTargetOfEntity(entity);
		return target != null && AIUtils.hasEffect(target, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
	}
}
