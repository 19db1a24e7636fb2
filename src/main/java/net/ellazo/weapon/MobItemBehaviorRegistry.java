package net.ellazo.weapon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Registry to map Items to Mob Behaviors.
 */
public class MobItemBehaviorRegistry {
    /**
     * There is one behavior per Item, shared by every stack of it. Registering the same item again
     * replaces the earlier behavior.
     */
    private static final Map<Item, IMobItemBehavior> BEHAVIORS = new ConcurrentHashMap<>();

    /**
     * Registers a behavior for a given item.
     */
    public static void register(Item item, IMobItemBehavior behavior) {
        BEHAVIORS.put(item, behavior);
    }

    /**
     * Gets the behavior for an ItemStack.
     */
    public static IMobItemBehavior getBehavior(ItemStack stack) {
        // Empty stacks return null before the lookup. An unregistered item also returns null, so
        // callers must check for it.
        if (stack.m_41619_())
            return null;
        return BEHAVIORS.get(stack.m_41720_());
    }

    /**
     * Returns true if there is a behavior registered for the given item stack.
     */
    public static boolean hasBehavior(ItemStack stack) {
        return !stack.m_41619_() && BEHAVIORS.containsKey(stack.m_41720_());
    }
}
