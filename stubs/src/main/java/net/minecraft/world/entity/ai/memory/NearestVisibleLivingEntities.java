// Stand-in for Minecraft 1.20.1: the living entities a mob sees, nearest first.
package net.minecraft.world.entity.ai.memory;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public class NearestVisibleLivingEntities {
    private final List<LivingEntity> nearest;

    public NearestVisibleLivingEntities(List<LivingEntity> nearestFirst) { this.nearest = nearestFirst; }

    public Optional<LivingEntity> m_186116_(Predicate<LivingEntity> predicate) {
        // Unlike vanilla, no line-of-sight test is applied here.
        return nearest.stream().filter(predicate).findFirst();
    }
}
