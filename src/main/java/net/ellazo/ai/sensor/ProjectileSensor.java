/*
 * Every 3 ticks, collects entities in the mob's m_20191_ box grown by m_82400_(16) that count as
 * incoming attacks. Such an entity must be ranged-ammo tagged or a Projectile, must be accepted by
 * LogicAttackProcedure, and must pass a path test when it is moving. Matches are sorted and stored
 * as JJC_INCOMING_ATTACKS. An empty scan clears that memory, so old entries never outlive the next
 * scan.
 */
package net.ellazo.ai.sensor;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Comparator;
import java.util.List;

import net.mcreator.jujutsucraft.procedures.LogicAttackProcedure;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.welnofen.MemoryTypesRegistry;
import net.welnofen.SensorsRegistry;
import net.tslat.smartbrainlib.api.core.sensor.ExtendedSensor;
import net.tslat.smartbrainlib.api.core.sensor.PredicateSensor;
import net.tslat.smartbrainlib.util.BrainUtils;
import net.tslat.smartbrainlib.util.EntityRetrievalUtil;

public class ProjectileSensor<E extends LivingEntity> extends PredicateSensor<Entity, E>
{
	private static final List<MemoryModuleType<?>> MEMORIES = ObjectArrayList.of(MemoryTypesRegistry.JJC_INCOMING_ATTACKS.get());

	public ProjectileSensor() {
		// SmartBrainLib waits this many ticks between scans.
		setScanRate(e -> 3);
		setPredicate((target, entity) -> {
			// The mob is never listed as its own incoming attack.
			if (target == entity) return false;

			// Any one of the three entity-type tags is enough. The tag keys are rebuilt for each
			// tested entity.
			boolean isAmmo = target.m_6095_().m_204039_(
							TagKey.m_203882_(
									Registries.f_256939_,
									new ResourceLocation("forge:ranged_ammo")
							))
					|| target.m_6095_().m_204039_(
							TagKey.m_203882_(
									Registries.f_256939_,
									new ResourceLocation("jujutsucraft:ranged_ammo")
							))
					|| target.m_6095_().m_204039_(
							TagKey.m_203882_(
									Registries.f_256939_,
									new ResourceLocation("forge:ranged_ammo_no_move")
							));

			// An entity with none of the tags still qualifies if it is a Projectile.
			if (!isAmmo && !(target instanceof Projectile)) return false;
			if (!LogicAttackProcedure.execute(entity.m_9236_(), entity, target)) return false;

			Vec3 delta = target.m_20184_();
			// If m_82556_ of the motion is above 0.05, the segment from the entity's position to
			// its position plus 15 times the motion must hit the mob's box grown by 2.
			if (delta.m_82556_() > 0.05) {
				return entity.m_20191_().m_82400_(2).m_82371_(
						target.m_20182_(),
						target.m_20182_().m_82549_(delta.m_82542_(15,15,15))
				).isPresent();
			}

			// At or below the 0.05 threshold, the entity is kept whatever its direction.
			return true;
		});
	}

	@Override
	public List<MemoryModuleType<?>> memoriesUsed() {
		return MEMORIES;
	}

	@Override
	public SensorType<? extends ExtendedSensor<?>> type() {
		return SensorsRegistry.JJC_PROJECTILE_SENSOR.get();
	}

	@Override
	protected void m_5578_(ServerLevel level, E entity) {
		List<Entity> projectiles = EntityRetrievalUtil.getEntities(
				level,
				entity.m_20191_().m_82400_(16),
				target -> this.predicate().test(target, entity)
		);

		if (!projectiles.isEmpty()) {
			// Sorting is ascending by entity::m_20280_, so index 0 holds the entity with the
			// smallest value.
			projectiles.sort(Comparator.comparingDouble(entity::m_20280_));
			BrainUtils.setMemory(entity, MemoryTypesRegistry.JJC_INCOMING_ATTACKS.get(), projectiles);
		} else {
			BrainUtils.clearMemory(entity, MemoryTypesRegistry.JJC_INCOMING_ATTACKS.get());
		}
	}
}
