/*
 * Associates each weapon item with an IMobWeaponBehavior in a concurrent map, so lookups work from
 * any thread; an empty stack or an unregistered item yields null from getBehavior and false from
 * hasBehavior.
 */
package net.ellazo.weapon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Registro de armas para mobs. Asocia armas (ítems) con sus comportamientos.
 */
public class MobWeaponBehaviorRegistry {
    private static final Map<Item, IMobWeaponBehavior> BEHAVIORS = new ConcurrentHashMap<>();

    public static void register(Item item, IMobWeaponBehavior behavior) {
        // Registering the same item again replaces its earlier behavior.
        BEHAVIORS.put(item, behavior);
    }

    public static IMobWeaponBehavior getBehavior(ItemStack stack) {
        if (stack.m_41619_()) return null;
        return BEHAVIORS.get(stack.m_41720_());
    }

    public static boolean hasBehavior(ItemStack stack) {
        return !stack.m_41619_() && BEHAVIORS.containsKey(stack.m_41720_());
    }
}
