package net.ellazo.ai.behaviour;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.ellazo.ai.AIUtils;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.WhenBackStepProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.phys.Vec3;
import net.welnofen.MemoryTypesRegistry;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;
import net.tslat.smartbrainlib.util.BrainUtils;

/**
 * Picks one reaction per activation: interrupt a target's domain cast, dodge an incoming attack,
 * or reposition against a casting target. At least 15 ticks pass between runs.
 */
public class DodgeAndInterruptBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E> {

	private Entity dodgeTarget = null;
	private boolean isProjectile = false;
	private boolean forceInterrupt = false;

	public DodgeAndInterruptBehaviour() {
		cooldownFor((e) -> 15);
	}

	@Override
	protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements() {
		return List.of(Pair.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT));
	}

	@Override
	protected boolean m_6114_(ServerLevel pLevel, E entity) {
		if (AIUtils.getDouble(entity, "skill") != 0) return false;
		// A backstep sets this to 20, which blocks new dodges while it is above 0.
		if (AIUtils.getDouble(entity, "cnt_backstep") > 0) return false;

		// 1. Interrupt Domain Expansion
		LivingEntity target = BrainUtils.getTargetOfEntity(entity);
		if (target != null) {
			// A "skill" of 120 gives a remainder of 20. A negative value such as -80 keeps its
			// sign and never matches.
			boolean isCastingDomain = target.getPersistentData().m_128459_("skill") % 100.0 == 20.0 && target.getPersistentData().m_128471_("PRESS_Z");
			if (isCastingDomain) {
				dodgeTarget = target;
				isProjectile = false; // Treat as close combat interaction
				forceInterrupt = true;
				return true;
			}
		}

		// 2. Reactive Dodge (Incoming Attacks)
		List<Entity> attacks = BrainUtils.getMemory(entity, MemoryTypesRegistry.JJC_INCOMING_ATTACKS.get());
		if (attacks != null && !attacks.isEmpty()) {
			for (Entity proj : attacks) {
				Vec3 vel = proj.m_20184_();
				// Only a squared speed above 0.01 counts as moving, which is 0.1 blocks per tick.
				if (vel.m_82556_() > 0.01) {
					Vec3 dirToEntity = entity.m_20182_().m_82546_(proj.m_20182_());
					// A positive dot product means the velocity has a part toward this entity.
					// Attacks moving away are skipped, and only the first match is used.
					if (dirToEntity.m_82526_(vel) > 0) { // Heading towards us
						dodgeTarget = proj;
						isProjectile = true;
						forceInterrupt = false;
						return true;
					}
				} else {
					// If velocity is zero but it's in the threat list, we still want to dodge it
					dodgeTarget = proj;
					isProjectile = true;
					forceInterrupt = false;
					return true;
				}
			}
		}

		// 3. Opportunistic Dodge
		// If we are far enough away, sometimes dodge to confuse the player or reposition
		if (target != null && (target.getPersistentData().m_128471_("PRESS_Z") || AIUtils.getDouble(target, "skill") != 0)) {
			double distSq = entity.m_20280_(target);
			// Don't dodge if too close (handled by other behaviors) or too far (pointless)
			// But if range is between 8 and 50 blocks, maybe dodge to flank
			if (distSq > 64 && distSq < 2500) {
				dodgeTarget = target;
				isProjectile = false;
				forceInterrupt = false;
				return true;
			}
		}

		return false;
	}

	@Override
	protected boolean shouldKeepRunning(E entity) {
		return false;
	}

	@Override
	protected void start(E entity) {
		if (dodgeTarget == null) return;

		if (isProjectile) {
			// Projectile dodge: always backstep
			AIUtils.setBoolean(entity, "PRESS_S", true);
			WhenBackStepProcedure.execute(entity.m_9236_(), entity);
			AIUtils.setBoolean(entity, "PRESS_S", false);
			AIUtils.setDouble(entity, "cnt_backstep", 20);

			// Add some strafing
			Vec3 right = entity.m_20154_().m_82537_(new Vec3(0, 1, 0)).m_82541_().m_82490_(1.5);
			if (entity.m_217043_().m_188499_()) right = right.m_82490_(-1);
			entity.m_20256_(entity.m_20184_().m_82549_(right));
		} else {
			// Domain Expansion always gets the attack interrupt
			if (!forceInterrupt && entity.m_217043_().m_188499_()) {
				// Sometimes just backstep to evade, sometimes Interrupt Attack to punish/break
				AIUtils.setBoolean(entity, "PRESS_S", true);
				WhenBackStepProcedure.execute(entity.m_9236_(), entity);
				AIUtils.setBoolean(entity, "PRESS_S", false);
				AIUtils.setDouble(entity, "cnt_backstep", 20);
				dodgeTarget = null; // Handled
				forceInterrupt = false;
				return;
			}

			// Melee Interrupt (Attack): Aggressive interaction
			AIUtils.removeEffect(entity, JujutsucraftModMobEffects.COOLDOWN_TIME.get());
			AIUtils.removeEffect(entity, JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
			entity.getPersistentData().m_128379_("TriggerJujutsuAttack", true);
			if (forceInterrupt) {
				entity.getPersistentData().m_128379_("ForceDomainInterrupt", true);
			}
		}
		// Cleared so the next start cannot reuse a stale target or a forced interrupt.
		dodgeTarget = null;
		forceInterrupt = false;
	}
}
