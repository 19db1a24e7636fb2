// Stand-in for SmartBrainLib: picks one entity out of NEAREST_VISIBLE_LIVING_ENTITIES into its own memory.
package net.tslat.smartbrainlib.api.core.sensor;

import java.util.List;
import java.util.function.BiPredicate;
import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.NearestVisibleLivingEntities;
import net.tslat.smartbrainlib.util.BrainUtils;

public abstract class EntityFilteringSensor<P, E extends LivingEntity> extends PredicateSensor<P, E> {
    protected abstract MemoryModuleType<P> getMemory();

    @Override
    protected abstract BiPredicate<P, E> predicate();

    @Nullable
    protected abstract P findMatches(E entity, NearestVisibleLivingEntities matcher);

    @Override
    public List<MemoryModuleType<?>> memoriesUsed() { return List.of(getMemory()); }

    @Override
    protected void m_5578_(ServerLevel level, E entity) {
        NearestVisibleLivingEntities visible = BrainUtils.getMemory(entity, MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES);
        BrainUtils.setMemory(entity, getMemory(), visible == null ? null : findMatches(entity, visible));
    }
}
