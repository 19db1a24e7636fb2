// Stand-in for SmartBrainLib: a sensor that scans at its own rate (default every 20 ticks, first on the first tick).
package net.tslat.smartbrainlib.api.core.sensor;

import java.util.List;
import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;

public abstract class ExtendedSensor<E extends LivingEntity> extends Sensor<E> {
    private Function<E, Integer> scanRate = entity -> 20;
    private int countdown;

    public abstract List<MemoryModuleType<?>> memoriesUsed();
    public abstract SensorType<? extends ExtendedSensor<?>> type();

    @SuppressWarnings("unchecked")
    public <T extends ExtendedSensor<E>> T setScanRate(Function<E, Integer> ticks) {
        scanRate = ticks;
        return (T) this;
    }

    /** Called by SmartBrain every tick; scans (m_5578_) when the countdown runs out. */
    public void tick(ServerLevel level, E entity) {
        if (--countdown > 0) return;
        countdown = scanRate.apply(entity);
        m_5578_(level, entity);
    }
}
