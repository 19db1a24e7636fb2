/*
 * Base for one skill of a technique, holding a fixed name, cost and passive and physical flags,
 * with subclasses supplying execute. The getters take world and entity so overrides can vary name,
 * cost or hidden state per caller.
 */
package net.ellazo;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public abstract class CustomSkill {
    public final String name;
    public final double cost;
    public final boolean passive;
    public final boolean physical;

    public CustomSkill(String name, double cost, boolean passive, boolean physical) {
        this.name = name;
        this.cost = cost;
        this.passive = passive;
        this.physical = physical;
    }

    public String getName(LevelAccessor world, Entity entity) {
        return name;
    }

    public double getCost(LevelAccessor world, Entity entity) {
        return cost;
    }

    public abstract void execute(LevelAccessor world, double x, double y, double z, Entity entity);

    public boolean isHidden(LevelAccessor world, Entity entity) {
        return false;
    }
}
