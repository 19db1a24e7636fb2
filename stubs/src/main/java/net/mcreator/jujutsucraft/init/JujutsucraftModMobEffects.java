// Stand-in for Jujutsu Craft: its status effects (cursed technique, reverse cursed technique, simple domain and domain expansion run procedures).
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.potion.JujutsuMobEffect;
import net.mcreator.jujutsucraft.procedures.*;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.*;

public class JujutsucraftModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "jujutsucraft");
    public static final RegistryObject<MobEffect> ZONE = register("zone", null, null);
    public static final RegistryObject<MobEffect> DOMAIN_EXPANSION = register("domain_expansion", DomainActiveProcedure::execute, null);
    public static final RegistryObject<MobEffect> SIX_EYES = register("six_eyes", null, null);
    public static final RegistryObject<MobEffect> COOLDOWN_TIME = register("cooldown_time", null, null);
    public static final RegistryObject<MobEffect> COOLDOWN_TIME_COMBAT = register("cooldown_time_combat", null, null);
    public static final RegistryObject<MobEffect> SUKUNA_EFFECT = register("sukuna_effect", null, null);
    public static final RegistryObject<MobEffect> REVERSE_CURSED_TECHNIQUE = register("reverse_cursed_technique", ReverseCursedTechniqueOnEffectActiveTickProcedure::execute, null);
    public static final RegistryObject<MobEffect> NEUTRALIZATION = register("neutralization", null, null);
    public static final RegistryObject<MobEffect> INFINITY_EFFECT = register("infinity_effect", null, null);
    public static final RegistryObject<MobEffect> FATIGUE = register("fatigue", null, null);
    public static final RegistryObject<MobEffect> CURSED_TECHNIQUE = register("cursed_technique",
            CursedTechniqueOnPotionActiveTickProcedure::execute, CursedTechniquePotionExpiresProcedure::execute);
    public static final RegistryObject<MobEffect> UNSTABLE = register("unstable", null, null);
    public static final RegistryObject<MobEffect> STAR_RAGE = register("star_rage", null, null);
    public static final RegistryObject<MobEffect> SIMPLE_DOMAIN = register("simple_domain", SimpleDomainOnEffectActiveTickProcedure::execute, null);
    public static final RegistryObject<MobEffect> GUARD = register("guard", null, null);
    public static final RegistryObject<MobEffect> DOMAIN_AMPLIFICATION = register("domain_amplification", null, null);
    public static final RegistryObject<MobEffect> FALLING_BLOSSOM_EMOTION = register("falling_blossom_emotion", null, null);
    public static final RegistryObject<MobEffect> DAMAGE_EFFECT = register("damage_effect", null, null);
    public static final RegistryObject<MobEffect> COOLDOWN_TIME_SIMPLE_DOMAIN = register("cooldown_time_simple_domain", null, null);
    public static final RegistryObject<MobEffect> COMEDIAN = register("comedian", null, null);

    private static RegistryObject<MobEffect> register(String name, JujutsuMobEffect.Procedure onTick, JujutsuMobEffect.Procedure onEnd) {
        return REGISTRY.register(name, () -> new JujutsuMobEffect(name, onTick, onEnd));
    }
}
