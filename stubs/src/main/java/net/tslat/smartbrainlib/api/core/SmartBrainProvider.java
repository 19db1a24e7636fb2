// Stand-in for SmartBrainLib: builds an owner's SmartBrain from its sensors and task groups.
package net.tslat.smartbrainlib.api.core;

import net.minecraft.world.entity.LivingEntity;
import net.tslat.smartbrainlib.api.SmartBrainOwner;

public class SmartBrainProvider<E extends LivingEntity & SmartBrainOwner<E>> {
    private final E owner;

    public SmartBrainProvider(E owner) { this.owner = owner; }

    public SmartBrain<E> makeBrain() {
        return new SmartBrain<>(owner.getSensors(), owner.getCoreTasks(), owner.getIdleTasks(), owner.getFightTasks());
    }
}
