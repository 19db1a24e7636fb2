// Stand-in for Minecraft 1.20.1: the vanilla effects the mods use (their game effect is out of scope).
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
    public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF);
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0);
    public static final MobEffect f_19600_ = register("strength", MobEffectCategory.BENEFICIAL, 0xFFC700);
    public static final MobEffect f_19603_ = register("jump_boost", MobEffectCategory.BENEFICIAL, 0xFDFF84);
    public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);

    private static MobEffect register(String name, MobEffectCategory category, int color) {
        // These effects change no attributes and do nothing on ticks, unlike Minecraft's speed,
        // slowness and strength, which add attribute modifiers.
        MobEffect effect = new MobEffect(category, color) {
            @Override public String toString() { return "effect.minecraft." + name; }
        };
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(name), effect);
        return effect;
    }
}
