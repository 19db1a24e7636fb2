/*
 * Answers the slot test for technique ids registered with JJCLibraryAPI before the original body
 * runs, and leaves every other id to the original test. A true result marks the slot as not
 * selectable. The key-change mixin calls this test for slots 0-2, 20 and 21 while stepping through
 * slots.
 */
package net.teltaria;

import net.ellazo.CustomSkill;
import net.ellazo.CustomTechnique;
import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.procedures.ChangeTechniqueTestProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Decides whether a slot of a custom technique is unavailable (true) or selectable (false).
 */
@Mixin(value = ChangeTechniqueTestProcedure.class, remap = false)
public class MixinChangeTechniqueTestProcedure {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void jjclib$onExecute(LevelAccessor world, double x, double y, double z, Entity entity, 
            double playerCT, double playerSelect, CallbackInfoReturnable<Boolean> cir) {
        // Both double arguments are truncated to int, so a technique value of 101.7 looks up
        // technique 101.
        if (JJCLibraryAPI.hasTechnique((int) playerCT)) {
            CustomTechnique tech = JJCLibraryAPI.getTechnique((int) playerCT);

            if (playerSelect >= 0 && playerSelect <= 2) {
                // Basic attacks are always selectable
                cir.setReturnValue(false);
                return;
            }
            
            if (playerSelect == 21) {
                // Cancel domain is only available while a domain is active
                cir.setReturnValue(!JJCLibraryAPI.isDomainActive(entity));
                return;
            }
            
            // Domain expansion is unavailable while a domain is already active. Otherwise players
            // depend on canUseDomain, and non-players are always allowed.
            if (playerSelect == 20) {
                // Domain expansion
                if (JJCLibraryAPI.isDomainActive(entity)) {
                    cir.setReturnValue(true);
                } else {
                    if (entity instanceof Player player) {
                        cir.setReturnValue(!JJCLibraryAPI.canUseDomain(player));
                    } else {
                        cir.setReturnValue(false);
                    }
                }
                return;
            }
            
            // Every other slot, including 3-19 and values outside 0-21, is asked of the
            // technique's own skill. A slot with no skill counts as unavailable.
            CustomSkill skill = tech.getSkill((int) playerSelect);
            if (skill != null) {
                cir.setReturnValue(skill.isHidden(world, entity));
            } else {
                cir.setReturnValue(true);
            }
        }
    }
}
