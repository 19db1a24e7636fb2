// Stand-in for SmartBrainLib: fills NEAREST_LIVING_ENTITIES and NEAREST_VISIBLE_LIVING_ENTITIES (all seen; no line of sight).
package net.tslat.smartbrainlib.api.core.sensor.vanilla;

import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.NearestVisibleLivingEntities;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.tslat.smartbrainlib.api.core.sensor.ExtendedSensor;
import net.tslat.smartbrainlib.api.core.sensor.PredicateSensor;
import net.tslat.smartbrainlib.registry.SBLSensors;
import net.tslat.smartbrainlib.util.BrainUtils;
import net.tslat.smartbrainlib.util.EntityRetrievalUtil;

public class NearbyLivingEntitySensor<E extends LivingEntity> extends PredicateSensor<LivingEntity, E> {
    /**
     * The radius is fixed at 16 here; SmartBrainLib's sensor lets setRadius change it.
     */
    private static final double RADIUS = 16;

    @Override
    public List<MemoryModuleType<?>> memoriesUsed() {
        return List.of(MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES);
    }

    @Override
    public SensorType<? extends ExtendedSensor<?>> type() { return SBLSensors.NEARBY_LIVING_ENTITY.get(); }

    @Override
    protected void m_5578_(ServerLevel level, E entity) {
        List<LivingEntity> nearby = EntityRetrievalUtil.getEntities(entity, RADIUS, other -> other instanceof LivingEntity living
                && living.m_6084_() && entity.m_20280_(living) <= RADIUS * RADIUS && predicate().test(living, entity));
        nearby.sort(Comparator.comparingDouble(entity::m_20280_));
        BrainUtils.setMemory(entity, MemoryModuleType.NEAREST_LIVING_ENTITIES, nearby);
        BrainUtils.setMemory(entity, MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES, new NearestVisibleLivingEntities(nearby));
    }
}
