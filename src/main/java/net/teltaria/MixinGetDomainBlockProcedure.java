/*
 * Replaces the domain block lookup for domain ids registered in TechniqueRegistry. It takes the
 * outside, inside and floor block ids from the technique and adjusts them by domain type. It then
 * writes them to the entity's "domain_outside", "domain_inside" and "domain_floor" persistent
 * strings and cancels the original. Unregistered ids leave the original procedure to run
 * unchanged.
 */
package net.teltaria;

import net.ellazo.CustomTechnique;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.GetDomainBlockProcedure;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.welnofen.TechniqueRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Supplies the domain blocks of custom techniques, using "select" or else "skill_domain" as the domain id.
 */
@Mixin(value = GetDomainBlockProcedure.class, remap = false)
public class MixinGetDomainBlockProcedure {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void jjclib$onExecute(Entity entity, CallbackInfo ci) {
        if (entity == null) return;

        double select = entity.getPersistentData().m_128459_("select");
        double skill_domain = entity.getPersistentData().m_128459_("skill_domain");
        // A positive "select" wins; zero or a negative value falls back to "skill_domain". For
        // example, select 0 with skill_domain 57 looks up 57.
        double domainNum = select > 0 ? select : skill_domain;

        CustomTechnique tech = TechniqueRegistry.getTechniqueByDomainId((int) domainNum);
        if (tech == null) {
            return;
        }

        String outsideBlock = tech.getDomainOutsideBlock(entity);
        String insideBlock = tech.getDomainInsideBlock(entity);
        String floorBlock = tech.getDomainFloorBlock(entity);

        // Domain type from the effect amplifier, or else from "cnt2"
        double cnt2;
        if (entity instanceof LivingEntity living) {
            MobEffectInstance effect = living.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
            if (effect != null) {
                // The amplifier of the domain-expansion effect, when present, takes priority over
                // the stored "cnt2".
                cnt2 = effect.m_19564_();
            } else {
                cnt2 = entity.getPersistentData().m_128459_("cnt2");
            }
        } else {
            cnt2 = entity.getPersistentData().m_128459_("cnt2");
        }

        // A positive type without "Failed" turns all three blocks to air. With "Failed", only
        // outside and inside become empty strings, and the floor keeps the technique's block.
        if (cnt2 > 0) {
            if (!entity.getPersistentData().m_128471_("Failed")) {
                outsideBlock = "minecraft:air";
                insideBlock = "minecraft:air";
                floorBlock = "minecraft:air";
            } else {
                outsideBlock = "";
                insideBlock = "";
            }
        } else if (cnt2 < 0) {
            if (!entity.getPersistentData().m_128471_("Failed") && !entity.getPersistentData().m_128471_("Cover")) {
                outsideBlock = "";
                insideBlock = "";
            }
        }

        entity.getPersistentData().m_128359_("domain_outside", outsideBlock);
        entity.getPersistentData().m_128359_("domain_inside", insideBlock);
        entity.getPersistentData().m_128359_("domain_floor", floorBlock);

        // Cancelling only after the three strings are written means readers find the custom blocks
        // instead of the original ones.
        ci.cancel();
    }
}
