// Stand-in for SmartBrainLib: entities in an area that pass a predicate (a new, modifiable list).
package net.tslat.smartbrainlib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public final class EntityRetrievalUtil {
    private EntityRetrievalUtil() { }

    /** Entities other than the origin whose boxes touch the origin's box grown by the radius. */
    public static <T> List<T> getEntities(Entity origin, double radius, Predicate<? extends Entity> predicate) {
        return find(origin.m_9236_(), origin, origin.m_20191_().m_82400_(radius), predicate);
    }

    public static <T> List<T> getEntities(Level level, AABB area, Predicate<? extends Entity> predicate) {
        return find(level, null, area, predicate);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> find(Level level, Entity except, AABB area, Predicate<? extends Entity> predicate) {
        return new ArrayList<>((List<T>) level.getEntities(except, area, (Predicate<Entity>) predicate));
    }
}
