/*
 * Makes a mob use the items in its two hands at intervals while its "skill" value is 0, as long as
 * it has a target. Each tick, one counter per non-empty stack ("cnt_weapon_main" and
 * "cnt_weapon_off", read and written through AIUtils) goes up by one. When a counter crosses its
 * threshold, that stack is used if the target is within the item's range. Three jujutsucraft items
 * have fixed procedures, ranges and delays. Any other item goes through MobWeaponBehaviorRegistry,
 * and its behavior gives the range and returns the delay. A positive delay pushes the counter
 * below zero, so the next use comes later.
 */
package net.ellazo.ai.behaviour;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.ellazo.ai.AIUtils;
import net.ellazo.util.MathUtils;
import net.ellazo.weapon.IMobWeaponBehavior;
import net.ellazo.weapon.MobWeaponBehaviorRegistry;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.procedures.DaitenguFanRightclickedProcedure;
import net.mcreator.jujutsucraft.procedures.DragonBoneRightclickedProcedure;
import net.mcreator.jujutsucraft.procedures.SupremeMartialSolutionRightClickedInAirProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.ItemStack;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;
import net.tslat.smartbrainlib.util.BrainUtils;

public class UseCursedWeaponBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E>
{
	public UseCursedWeaponBehaviour() {
		// With no timeout, the behaviour keeps running for as long as shouldKeepRunning holds.
		noTimeout();
	}

	@Override
	protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements() {
		return List.of(Pair.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT));
	}

	@Override
	protected boolean m_6114_(ServerLevel level, E entity) {
		// The start test and the keep-running test are the same, so the behaviour ends on the
		// first tick that "skill" is non-zero.
		return AIUtils.getDouble(entity, "skill") == 0;
	}

	@Override
	protected boolean shouldKeepRunning(E entity) {
		return AIUtils.getDouble(entity, "skill") == 0;
	}

	@Override
	protected void tick(E entity) {
		ServerLevel world = (ServerLevel)entity.m_9236_();
		LivingEntity mobTarget = BrainUtils.getTargetOfEntity(entity);
		// Without a target, neither counter moves this tick.
		if (mobTarget == null)
			return;
		ItemStack mainItem = entity.m_21205_();
		ItemStack offItem = entity.m_21206_();
		boolean useMainItem = false;
		boolean useOffItem = false;

		if (!mainItem.m_41619_()) {
			AIUtils.addDouble(entity, "cnt_weapon_main",1);
			// Counting up from 0, the counter first exceeds 20 on the 21st tick, so an unused main
			// stack is tried every 21 ticks.
			if (AIUtils.getDouble(entity, "cnt_weapon_main") > 20) {
				AIUtils.setDouble(entity, "cnt_weapon_main", 0);
				// The off counter is capped at 100 before the two counters are compared.
				AIUtils.setDouble(entity, "cnt_weapon_off", Math.min(AIUtils.getDouble(entity, "cnt_weapon_off"), 100));
				// If the counters are within 20 of each other, main is moved 20 below off. For
				// example, off=10 gives |0-10|<20, so main becomes -10.
				if (Math.abs(AIUtils.getDouble(entity, "cnt_weapon_main") - AIUtils.getDouble(entity, "cnt_weapon_off")) < 20)
					AIUtils.setDouble(entity, "cnt_weapon_main", AIUtils.getDouble(entity, "cnt_weapon_off") - 20);
				useMainItem = true;
			}
		}
		if (!offItem.m_41619_()) {
			AIUtils.addDouble(entity, "cnt_weapon_off",1);
			// The off counter resets to 40, not 0, so it also fires again after 21 more ticks.
			if (AIUtils.getDouble(entity, "cnt_weapon_off") > 60) {
				AIUtils.setDouble(entity, "cnt_weapon_off", 40);
				// For example, main=30 gives |30-40|<20, so off becomes 10 and the next off
				// attempt is 51 ticks away.
				if (Math.abs(AIUtils.getDouble(entity, "cnt_weapon_main") - AIUtils.getDouble(entity, "cnt_weapon_off")) < 20)
					AIUtils.setDouble(entity, "cnt_weapon_off", AIUtils.getDouble(entity, "cnt_weapon_main") - 20);
				useOffItem = true;
			}
		}
		if (useMainItem) {
			double fix = 0;
			double distance = MathUtils.getDistanceToTarget(entity);
			// Each fixed item has its own range (40, 24 or 32). If the target is out of range, fix
			// stays 0 and nothing is used.
			if (mainItem.m_41720_() == JujutsucraftModItems.SUPREME_MARTIAL_SOLUTION.get() && distance < 40) {
				SupremeMartialSolutionRightClickedInAirProcedure.execute(world, entity);
				fix = 200;
			} else if (mainItem.m_41720_() == JujutsucraftModItems.DAITENGU_FAN.get() && distance < 24) {
				DaitenguFanRightclickedProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),entity);
				fix = 200;
			} else if (mainItem.m_41720_() == JujutsucraftModItems.DRAGON_BONE.get() && distance < 32) {
				DragonBoneRightclickedProcedure.execute(world, entity);
				fix = 100;
			} else {
				IMobWeaponBehavior behavior = MobWeaponBehaviorRegistry.getBehavior(mainItem);
				// A missing behavior, or a target at or beyond its max distance, leaves fix at 0.
				if (behavior != null && distance < behavior.getMaxDistance(entity, mainItem)) fix = behavior.execute(world, entity, mainItem);
			}
			// A positive fix sets the counter to 20-fix. For fix 200 that is -180, so 201 more
			// ticks pass before it exceeds 20 again. With fix 0, the counter keeps its reset
			// value.
			if (fix>0)
				AIUtils.setDouble(entity,"cnt_weapon_main",20-fix);
		}
		if (useOffItem) {
			double fix = 0;
			double distance = MathUtils.getDistanceToTarget(entity);
			if (offItem.m_41720_() == JujutsucraftModItems.SUPREME_MARTIAL_SOLUTION.get() && distance < 40) {
				SupremeMartialSolutionRightClickedInAirProcedure.execute(world, entity);
				fix = 200;
			} else if (offItem.m_41720_() == JujutsucraftModItems.DAITENGU_FAN.get() && distance < 24) {
				DaitenguFanRightclickedProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),entity);
				fix = 200;
			} else if (offItem.m_41720_() == JujutsucraftModItems.DRAGON_BONE.get() && distance < 32) {
				DragonBoneRightclickedProcedure.execute(world, entity);
				fix = 100;
			}  else {
				IMobWeaponBehavior behavior = MobWeaponBehaviorRegistry.getBehavior(offItem);
				if (behavior != null && distance < behavior.getMaxDistance(entity, offItem)) fix = behavior.execute(world, entity, offItem);
			}
			// The same rule measured from 60: fix 100 gives -40, so 101 ticks pass before the off
			// counter exceeds 60.
			if (fix>0)
				AIUtils.setDouble(entity,"cnt_weapon_off",60-fix);
		}
	}
}
