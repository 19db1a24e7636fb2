// Stand-in for Minecraft 1.20.1: a kind of brain memory.
package net.minecraft.world.entity.ai.memory;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<LivingEntity> f_26372_ = register("attack_target");
    public static final MemoryModuleType<LivingEntity> f_148194_ = register("nearest_attackable");
    public static final MemoryModuleType<WalkTarget> f_26370_ = register("walk_target");
    public static final MemoryModuleType<List<LivingEntity>> NEAREST_LIVING_ENTITIES = register("nearest_living_entities");
    public static final MemoryModuleType<NearestVisibleLivingEntities> NEAREST_VISIBLE_LIVING_ENTITIES = register("nearest_visible_living_entities");

    /** The codec that saves the memory (the stand-in host saves none). */
    public MemoryModuleType(Optional<?> codec) {
    }

    private static <U> MemoryModuleType<U> register(String name) {
        MemoryModuleType<U> type = new MemoryModuleType<>(Optional.empty());
        ForgeRegistries.MEMORY_MODULE_TYPES.register(new ResourceLocation(name), type);
        return type;
    }

    @Override public String toString() { return String.valueOf(ForgeRegistries.MEMORY_MODULE_TYPES.getKey(this)); }
}
