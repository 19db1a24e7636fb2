// Stand-in for SmartBrainLib: a sensor with a (thing, owner) predicate, true by default.
package net.tslat.smartbrainlib.api.core.sensor;

import java.util.function.BiPredicate;

import net.minecraft.world.entity.LivingEntity;

public abstract class PredicateSensor<P, E extends LivingEntity> extends ExtendedSensor<E> {
    private BiPredicate<P, E> predicate = (object, entity) -> true;

    @SuppressWarnings("unchecked")
    public <T extends PredicateSensor<P, E>> T setPredicate(BiPredicate<P, E> predicate) {
        this.predicate = predicate;
        return (T) this;
    }

    protected BiPredicate<P, E> predicate() { return predicate; }
}
