// Stand-in for SmartBrainLib: the behaviours of one activity (core, idle or fight).
package net.tslat.smartbrainlib.api.core;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;

public final class BrainActivityGroup<T extends LivingEntity> {
    private final List<Behavior<? super T>> behaviours;

    private BrainActivityGroup(List<Behavior<? super T>> behaviours) {
        this.behaviours = behaviours;
    }

    public static <T extends LivingEntity> BrainActivityGroup<T> empty() { return new BrainActivityGroup<>(List.of()); }
    @SuppressWarnings("rawtypes") public static <T extends LivingEntity> BrainActivityGroup<T> coreTasks(Behavior... behaviours) { return of("core", behaviours); }
    @SuppressWarnings("rawtypes") public static <T extends LivingEntity> BrainActivityGroup<T> fightTasks(Behavior... behaviours) { return of("fight", behaviours); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends LivingEntity> BrainActivityGroup<T> of(String activity, Behavior[] behaviours) {
        // The activity argument is dropped here, unlike SmartBrainLib, whose groups keep their
        // Activity and priority.
        return new BrainActivityGroup<>((List) List.of(behaviours));
    }

    public List<Behavior<? super T>> getBehaviours() { return behaviours; }
}
