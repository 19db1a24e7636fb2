/*
 * Runs start once whenever m_20159_ is true for the mob: it calls m_8127_ on the mob, then m_6074_
 * on the entity returned by m_20202_. Because shouldKeepRunning always returns false, each start
 * is a single action.
 */
package net.ellazo.ai.behaviour;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

public class DestroyVehicleBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E> {

	public DestroyVehicleBehaviour() {
		noTimeout();
	}

	@Override
	protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements() {
		return List.of();
	}

	@Override
	protected boolean m_6114_(ServerLevel pLevel, E pEntity) {
		return pEntity.m_20159_();
	}

	@Override
	protected boolean shouldKeepRunning(E pEntity) {
		return false;
	}

	@Override
	protected void start(E entity) {
		Entity vehicle = entity.m_20202_();
			// Nothing happens when m_20202_ returns null. The reference is read before m_8127_ is
			// called.
			if(vehicle != null){
				entity.m_8127_();
				vehicle.m_6074_();
		}
	}
}
