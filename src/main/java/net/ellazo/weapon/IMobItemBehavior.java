package net.ellazo.weapon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Interface for custom item implementations used by mobs.
 */
public interface IMobItemBehavior {

    /**
     * @param user   The mob using the item.
     * @param stack  The ItemStack being used by the mob.
     * @return true if the mob should start using the item.
     */
    boolean canUse(LivingEntity user, ItemStack stack);

    /**
     * Called when the mob starts using the item.
     */
    void onStart(LivingEntity user, ItemStack stack);

    /**
     * Called every tick for the duration of the use.
     */
    void onTick(LivingEntity user, ItemStack stack, int ticksRemaining);

    /**
     * Called when the mob stops using the item.
     */
    void onStop(LivingEntity user, ItemStack stack, int ticksUsed);

    /**
     * @return The cooldown in ticks applied AFTER this behavior finishes.
     */
    int getCooldown(LivingEntity user, ItemStack stack);

    /**
     * @return Maximum duration of the use in ticks.
     */
    int getMaxUseDuration(LivingEntity user, ItemStack stack);
}
