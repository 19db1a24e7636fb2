// Stand-in for Minecraft 1.20.1: a status effect; subclasses act on each effect tick and when it ends.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }

    /** Called on the ticks isDurationEffectTick allows. */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /**
     * Always false, so the base effect never ticks; vanilla's answers true on a schedule for
     * regeneration, poison, wither and hunger.
     */
    public boolean m_6584_(int duration, int amplifier) { return false; }

    /** Called when the effect is removed or runs out. */
    public void removeAttributeModifiers(LivingEntity entity, int amplifier) {
    }

    /** Forge: items that cure the effect (milk by default). */
    public List<ItemStack> getCurativeItems() {
        List<ItemStack> items = new ArrayList<>();
        items.add(new ItemStack(Items.MILK_BUCKET));
        return items;
    }
}
