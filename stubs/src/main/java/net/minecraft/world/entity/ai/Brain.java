// Stand-in for Minecraft 1.20.1: a living entity's memories (SmartBrainLib's SmartBrain adds sensors and behaviours).
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public boolean m_21874_(MemoryModuleType<?> type) { return memories.get(type) != null; }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }

    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        if (value == null) memories.remove(type);
        else memories.put(type, value);
    }

    public void eraseMemory(MemoryModuleType<?> type) { memories.remove(type); }

    /**
     * Empty here, unlike vanilla Brain, whose tick runs its sensors and behaviours.
     */
    public void tick(ServerLevel level, E entity) {
    }
}
