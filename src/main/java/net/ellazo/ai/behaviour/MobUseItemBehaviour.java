/*
 * Lets a mob use an item it holds through the IMobItemBehavior that MobItemBehaviorRegistry
 * returns for that stack. The start check first decays every per-item cooldown. It then takes the
 * first hand, main hand before off hand, whose item has a behaviour, is off cooldown and passes
 * canUse. Start begins using the item and calls onStart, and tick calls onTick with a counter.
 * Running ends when the hand's behaviour changes or the counter reaches the behaviour's maximum
 * duration. Stop then calls onStop, stores the cooldown in the entity's persistent data and stops
 * the item use.
 */
package net.ellazo.ai.behaviour;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.ellazo.weapon.IMobItemBehavior;
import net.ellazo.weapon.MobItemBehaviorRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;

public class MobUseItemBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E> {

    private InteractionHand activeHand = null;
    /**
     * The stack captured at start; stop passes this stack, not the one currently in the hand.
     */
    private ItemStack activeStack = ItemStack.f_41583_;
    private IMobItemBehavior activeBehavior = null;
    /**
     * Counts tick calls since start and is passed to onTick and onStop.
     */
    private int useTimer = 0;

    public MobUseItemBehaviour() {
        noTimeout();
    }

    @Override
    protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements() {
        return List.of(Pair.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT));
    }

    @Override
    protected boolean m_6114_(ServerLevel level, E entity) {
        // Cooldowns only count down when this start check runs, not on every game tick.
        decayCooldowns(entity);

        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = entity.m_21120_(hand);
            if (MobItemBehaviorRegistry.hasBehavior(stack)) {
                IMobItemBehavior behavior = MobItemBehaviorRegistry.getBehavior(stack);
                if (behavior != null
                        && !isOnCooldown(entity, stack.m_41720_())
                        && behavior.canUse(entity, stack)) {
                    activeHand = hand;
                    activeBehavior = behavior;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean shouldKeepRunning(E entity) {
        if (activeBehavior == null || activeHand == null) return false;
        ItemStack currentStack = entity.m_21120_(activeHand);
        // Terminar si el item fue cambiado o removido
        if (!MobItemBehaviorRegistry.hasBehavior(currentStack)
                || MobItemBehaviorRegistry.getBehavior(currentStack) != activeBehavior) {
            return false;
        }
        // For example, with a maximum duration of 20, onTick sees timers 0 up to 19 at most before
        // running ends.
        return useTimer < activeBehavior.getMaxUseDuration(entity, currentStack);
    }

    @Override
    protected void start(E entity) {
        useTimer = 0;
        ItemStack stack = activeStack = entity.m_21120_(activeHand);
        // Puts the entity into item use with the chosen hand, before onStart is called.
        entity.m_6672_(activeHand);
        activeBehavior.onStart(entity, stack);
    }

    @Override
    protected void tick(E entity) {
        if (activeBehavior == null || activeHand == null) return;
        ItemStack stack = entity.m_21120_(activeHand);
        activeBehavior.onTick(entity, stack, useTimer);
        useTimer++;
    }

    @Override
    protected void stop(E entity) {
        if (activeBehavior != null && activeHand != null) {
            ItemStack stack = activeStack;
            activeBehavior.onStop(entity, stack, useTimer);
            // Aplicar cooldown tras terminar / cancelar uso
            int cooldown = activeBehavior.getCooldown(entity, stack);
            // A cooldown of 0 or less writes nothing, so the item can be used again on the next
            // start check.
            if (cooldown > 0) {
                setCooldown(entity, stack.m_41720_(), cooldown);
            }
            // Stops the item use that start began.
            entity.m_5810_();
        }
        activeHand = null;
        activeBehavior = null;
        useTimer = 0;
    }

    // --- Cooldown por entidad almacenado directamente en NBT de la entidad ---

    private boolean isOnCooldown(LivingEntity entity, Item item) {
        String key = getCooldownKey(item);
        // A missing key reads as 0, so an item that has never been used is not on cooldown.
        return entity.getPersistentData().m_128451_(key) > 0;
    }

    private void setCooldown(LivingEntity entity, Item item, int ticks) {
        String key = getCooldownKey(item);
        entity.getPersistentData().m_128405_(key, ticks);
    }

    /**
     * For example, a stored cooldown of 3 decays to 2 and then 1 on the next two start checks,
     * which stay blocked; the third start check brings it to 0 and frees the item.
     */
    private void decayCooldowns(LivingEntity entity) {
        for (String key : entity.getPersistentData().m_128431_()) {
            if (key.startsWith("mob_item_cooldown_")) {
                int current = entity.getPersistentData().m_128451_(key);
                if (current > 0) {
                    entity.getPersistentData().m_128405_(key, current - 1);
                }
            }
        }
    }

    private String getCooldownKey(Item item) {
        ResourceLocation rl =
                ForgeRegistries.ITEMS.getKey(item);
        // For example, an item registered as minecraft:bow gets the key
        // mob_item_cooldown_minecraft_bow. All unregistered items share the "unknown" key and
        // therefore share one cooldown.
        String name = rl != null ? rl.toString().replace(":", "_") : "unknown";
        return "mob_item_cooldown_" + name;
    }
}
