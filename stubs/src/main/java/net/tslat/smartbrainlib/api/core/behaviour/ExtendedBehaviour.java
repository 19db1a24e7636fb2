// Stand-in for SmartBrainLib: a behaviour with memory requirements, start/tick/stop, a timeout and a cooldown.
package net.tslat.smartbrainlib.api.core.behaviour;

import java.util.List;
import java.util.function.Function;

import com.mojang.datafixers.util.Pair;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public abstract class ExtendedBehaviour<E extends LivingEntity> extends Behavior<E> {
    private Function<E, Integer> runtime = entity -> 60;
    private Function<E, Integer> cooldown = entity -> 0;
    private boolean running;
    private long endTime, startableAt;

    protected abstract List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements();

    protected void start(E entity) { }
    protected void tick(E entity) { }
    protected void stop(E entity) { }
    protected boolean shouldKeepRunning(E entity) { return false; }

    @SuppressWarnings("unchecked")
    public final <T extends ExtendedBehaviour<E>> T noTimeout() {
        runtime = entity -> Integer.MAX_VALUE;
        return (T) this;
    }

    /** After stopping, the behaviour may not start again for this many ticks. */
    @SuppressWarnings("unchecked")
    public final <T extends ExtendedBehaviour<E>> T cooldownFor(Function<E, Integer> ticks) {
        cooldown = ticks;
        return (T) this;
    }

    public final boolean isRunning() { return running; }

    public final boolean hasRequiredMemories(E entity) {
        Brain<?> brain = entity.m_6274_();
        for (Pair<MemoryModuleType<?>, MemoryStatus> requirement : getMemoryRequirements()) {
            boolean present = brain.m_21874_(requirement.getFirst());
            // A REGISTERED requirement always passes here; Minecraft's Brain.checkMemory also
            // needs the memory to be registered in the brain.
            if (requirement.getSecond() == MemoryStatus.VALUE_PRESENT ? !present : requirement.getSecond() == MemoryStatus.VALUE_ABSENT && present)
                return false;
        }
        return true;
    }

    /** Starts when memories, cooldown and m_6114_ allow; a behaviour that should not keep running stops at once. */
    public final boolean tryStart(ServerLevel level, E entity, long gameTime) {
        if (running || gameTime < startableAt || !hasRequiredMemories(entity) || !m_6114_(level, entity)) return false;
        running = true;
        int ticks = runtime.apply(entity);
        endTime = ticks == Integer.MAX_VALUE ? Long.MAX_VALUE : gameTime + ticks;
        start(entity);
        if (running && !shouldKeepRunning(entity)) doStop(level, entity, gameTime);
        return true;
    }

    public final void tickOrStop(ServerLevel level, E entity, long gameTime) {
        if (!running) return;
        if (gameTime <= endTime && shouldKeepRunning(entity)) tick(entity);
        else doStop(level, entity, gameTime);
    }

    public final void doStop(ServerLevel level, E entity, long gameTime) {
        if (!running) return;
        running = false;
        stop(entity);
        // Even a zero cooldown waits one tick here; SmartBrainLib adds the cooldown as given, so a
        // start at the same game time still passes.
        startableAt = gameTime + Math.max(1, cooldown.apply(entity));
    }
}
