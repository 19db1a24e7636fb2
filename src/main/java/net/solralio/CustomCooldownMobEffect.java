/*
 * A cooldown-style mob effect that no item can cure, because its curative item list is always
 * empty.
 */
package net.solralio;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;

public class CustomCooldownMobEffect extends MobEffect {
    public CustomCooldownMobEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // A new empty list on each call, so items like milk do not remove the effect.
        return new ArrayList<>();
    }
}
