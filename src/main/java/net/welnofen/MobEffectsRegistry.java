/*
 * Registers the library's mob effects under jjclibrary. One is the cursed reversal technique
 * effect. The other four are cooldown effects that share CustomCooldownMobEffect and the NEUTRAL
 * category and differ only in id and color. REGISTRY has to be attached to the mod event bus
 * before any of these RegistryObjects can be read.
 */
package net.welnofen;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.solralio.CursedReversalTechniqueMobEffect;
import net.solralio.CustomCooldownMobEffect;

public class MobEffectsRegistry {
    public static final DeferredRegister<MobEffect> REGISTRY =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "jjclibrary");

    /**
     * Built through a no-argument constructor reference, unlike the cooldown effects below.
     */
    public static final RegistryObject<MobEffect> CURSED_REVERSAL_TECHNIQUE =
            REGISTRY.register("cursed_reversal_technique", CursedReversalTechniqueMobEffect::new);

    /**
     * Each cooldown supplier makes a new CustomCooldownMobEffect, so none of them can be removed
     * with curative items.
     */
    public static final RegistryObject<MobEffect> TECHNIQUE_COOLDOWN = REGISTRY.register("technique_cooldown",
            () -> new CustomCooldownMobEffect(MobEffectCategory.NEUTRAL, 0x3A3A50));

    public static final RegistryObject<MobEffect> INNATE_COOLDOWN = REGISTRY.register("innate_cooldown",
            () -> new CustomCooldownMobEffect(MobEffectCategory.NEUTRAL, 0x1E1E28));

    public static final RegistryObject<MobEffect> SKILL_COOLDOWN = REGISTRY.register("skill_cooldown",
            () -> new CustomCooldownMobEffect(MobEffectCategory.NEUTRAL, 0x2D2D3C));

    public static final RegistryObject<MobEffect> UTILITY_COOLDOWN = REGISTRY.register("utility_cooldown",
            () -> new CustomCooldownMobEffect(MobEffectCategory.NEUTRAL, 0x4A4A6A));

}
