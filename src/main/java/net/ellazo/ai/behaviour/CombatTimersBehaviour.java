/*
 * Runs on every tick with no memory requirements and no end condition. Each tick it builds a fresh
 * MobAIContext for the entity, counts down the guard and backstep timers, and keeps "cnt_x" from
 * going below zero.
 */
package net.ellazo.ai.behaviour;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.ellazo.ai.AIUtils;
import net.ellazo.ai.MobAIContext;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

public class CombatTimersBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E> {

	public CombatTimersBehaviour() {
		noTimeout();
	}

	@Override
	protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements() {
		return List.of();
	}

	@Override
	protected boolean m_6114_(ServerLevel pLevel, E entity) {
		return true;
	}

	@Override
	protected boolean shouldKeepRunning(E entity) {
		return true;
	}

	@Override
	protected void tick(E entity) {
		MobAIContext aiCtx = new MobAIContext(entity);

		aiCtx.decrementGuardTimer();
		aiCtx.decrementBackstepTimer();
		// A negative cnt_x is clamped to 0. A value of 0 or above is written back unchanged.
		AIUtils.setDouble(entity, "cnt_x", Math.max(AIUtils.getDouble(entity, "cnt_x"), 0));
	}
}
