/*
 * Adds a step after the original domain procedure finishes. An entity whose "skill_domain" value
 * is above 50 has that value truncated to an int and looked up in TechniqueRegistry, and a
 * matching technique's executeDomainActive runs with the same world and coordinates. Values of 50
 * or below, and ids with no registered technique, leave only the original behavior.
 */
package net.teltaria;

import net.ellazo.CustomTechnique;
import net.mcreator.jujutsucraft.procedures.DomainActiveProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.welnofen.TechniqueRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the active-domain logic of custom techniques after DomainActiveProcedure.
 */
@Mixin(value = DomainActiveProcedure.class, remap = false)
public class MixinDomainActiveProcedure {

    @Inject(method = "execute", at = @At("TAIL"))
    private static void jjclib$onDomainActive(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (entity == null) return;

        double skill_domain = entity.getPersistentData().m_128459_("skill_domain");
        if (skill_domain > 50) {
            // Custom domain ids are above 50
            CustomTechnique tech = TechniqueRegistry.getTechniqueByDomainId((int) skill_domain);
            if (tech != null) {
                tech.executeDomainActive(world, x, y, z, entity);
            }
        }
    }
}
