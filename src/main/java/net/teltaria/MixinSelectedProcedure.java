/*
 * Hooks the end of the mod's selection procedure so that, once its own work has finished, a living
 * entity's library modifiers are cleared and the library's on-selected callbacks then run for it.
 */
package net.teltaria;

import net.ellazo.JJCLibraryAPI;
import net.ellazo.modifier.ModifierSystem;
import net.mcreator.jujutsucraft.procedures.SelectedProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SelectedProcedure.class, remap = false)
public class MixinSelectedProcedure {

    @Inject(method = "execute", at = @At("TAIL"))
    private static void jjclib$onSelected(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // Entities that are not living are skipped entirely, so neither the clear nor the
        // callbacks happen for them.
        if (entity instanceof LivingEntity living) {
	        // Reset modifiers before running the selection callbacks
	        ModifierSystem.clearEntityModifiers(living);
            JJCLibraryAPI.executeOnSelected(living);
        }
    }
}
