// Stand-in for SmartBrainLib: an entity whose brain is a SmartBrain built from its sensors and task groups.
package net.tslat.smartbrainlib.api;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.tslat.smartbrainlib.api.core.BrainActivityGroup;
import net.tslat.smartbrainlib.api.core.SmartBrain;
import net.tslat.smartbrainlib.api.core.sensor.ExtendedSensor;

public interface SmartBrainOwner<T extends LivingEntity & SmartBrainOwner<T>> {
    List<? extends ExtendedSensor<? extends T>> getSensors();

    default BrainActivityGroup<? extends T> getCoreTasks() { return BrainActivityGroup.empty(); }
    default BrainActivityGroup<? extends T> getIdleTasks() { return BrainActivityGroup.empty(); }
    default BrainActivityGroup<? extends T> getFightTasks() { return BrainActivityGroup.empty(); }

    /** Call from the mob's customServerAiStep(): ticks sensors, behaviours and the walk target. */
    @SuppressWarnings("unchecked")
    default void tickBrain(T entity) {
        if (!(entity.m_6274_() instanceof SmartBrain<?> brain))
            throw new IllegalStateException(entity + " has no SmartBrain: override makeBrain() to return new SmartBrainProvider<>(this).makeBrain()");
        ((SmartBrain<T>) brain).tick((ServerLevel) entity.m_9236_(), entity);
    }
}
