// Stand-in for SmartBrainLib: a brain that ticks its sensors and behaviours and walks its mob to WALK_TARGET.
package net.tslat.smartbrainlib.api.core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.phys.Vec3;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;
import net.tslat.smartbrainlib.api.core.sensor.ExtendedSensor;

public class SmartBrain<E extends LivingEntity> extends Brain<E> {
    private final List<ExtendedSensor<E>> sensors = new ArrayList<>();
    private final List<ExtendedBehaviour<E>> core, idle, fight;
    private final Set<ExtendedBehaviour<E>> all = new LinkedHashSet<>();
    @Nullable private WalkTarget walking;

    @SuppressWarnings("unchecked")
    public SmartBrain(List<? extends ExtendedSensor<?>> sensors, BrainActivityGroup<?> core, BrainActivityGroup<?> idle, BrainActivityGroup<?> fight) {
        sensors.forEach(sensor -> this.sensors.add((ExtendedSensor<E>) sensor));
        this.core = behaviours(core);
        this.idle = behaviours(idle);
        this.fight = behaviours(fight);
    }

    @SuppressWarnings("unchecked")
    private List<ExtendedBehaviour<E>> behaviours(BrainActivityGroup<?> group) {
        List<ExtendedBehaviour<E>> list = new ArrayList<>();
        for (Behavior<?> behaviour : group.getBehaviours()) {
            if (!(behaviour instanceof ExtendedBehaviour<?>))
                throw new IllegalArgumentException("The stand-in SmartBrain runs ExtendedBehaviours only, not " + behaviour.getClass().getName());
            list.add((ExtendedBehaviour<E>) behaviour);
            all.add((ExtendedBehaviour<E>) behaviour);
        }
        return list;
    }


    /** Sensors at their scan rate; running behaviours tick or stop; then the others of the active groups try to start. */
    @Override
    public void tick(ServerLevel level, E entity) {
        long time = level.m_46467_();
        // No memory is aged or expired before the sensors run, unlike vanilla Brain.tick, which
        // first forgets outdated memories.
        for (ExtendedSensor<E> sensor : sensors) sensor.tick(level, entity);
        List<ExtendedBehaviour<E>> active = new ArrayList<>(core);
        active.addAll(m_21874_(MemoryModuleType.f_26372_) ? fight : idle);
        for (ExtendedBehaviour<E> behaviour : all) {
            if (!behaviour.isRunning()) continue;
            if (active.contains(behaviour)) behaviour.tickOrStop(level, entity, time);
            else behaviour.doStop(level, entity, time);
        }
        for (ExtendedBehaviour<E> behaviour : active)
            if (!behaviour.isRunning()) behaviour.tryStart(level, entity, time);
        // Walking happens here on each tick; SmartBrainLib's SmartBrain moves a mob only through a
        // MoveToWalkTarget behaviour in its tasks.
        if (entity instanceof Mob mob) walk(mob);
    }

    /** What vanilla's MoveToWalkTarget does: walk towards WALK_TARGET, forget it on arrival. */
    private void walk(Mob mob) {
        WalkTarget target = getMemory(MemoryModuleType.f_26370_).orElse(null);
        if (target == null) {
            if (walking != null) mob.m_21573_().m_26573_();
            walking = null;
            return;
        }
        Vec3 to = target.getTarget();
        double dx = to.f_82479_ - mob.m_20185_(), dz = to.f_82481_ - mob.m_20189_();
        if (Math.sqrt(dx * dx + dz * dz) <= Math.max(target.getCloseEnoughDist(), 0.5)) {
            eraseMemory(MemoryModuleType.f_26370_);
            mob.m_21573_().m_26573_();
            walking = null;
        } else {
            mob.m_21573_().moveTo(to.f_82479_, to.f_82480_, to.f_82481_, target.getSpeedModifier());
            walking = target;
        }
    }
}
