// Stand-in for SmartBrainLib: reading and writing an entity's brain memories and attack target.
package net.tslat.smartbrainlib.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public final class BrainUtils {
    private BrainUtils() { }

    @Nullable
    public static <T> T getMemory(LivingEntity entity, MemoryModuleType<T> memory) {
        return entity.m_6274_().getMemory(memory).orElse(null);
    }

    public static boolean hasMemory(LivingEntity entity, MemoryModuleType<?> memory) { return entity.m_6274_().m_21874_(memory); }

    /** A null value clears the memory. */
    public static <T> void setMemory(LivingEntity entity, MemoryModuleType<T> memory, @Nullable T value) {
        entity.m_6274_().setMemory(memory, value);
    }

    public static void clearMemory(LivingEntity entity, MemoryModuleType<?> memory) { entity.m_6274_().eraseMemory(memory); }

    /** The ATTACK_TARGET memory, or the mob's own target when the brain has none. */
    @Nullable
    public static LivingEntity getTargetOfEntity(LivingEntity entity) {
        LivingEntity target = getMemory(entity, MemoryModuleType.f_26372_);
        return target == null && entity instanceof Mob mob ? mob.m_5448_() : target;
    }

    public static void setTargetOfEntity(LivingEntity entity, @Nullable LivingEntity target) {
        setMemory(entity, MemoryModuleType.f_26372_, target);
        if (entity instanceof Mob mob) mob.setTarget(target);
    }
}
