package net.teltaria;

import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blocks technique casting for entities the library reports as blocked.
 */
@Mixin(value = StartCursedTechniqueProcedure.class, remap = false)
public class MixinStartCursedTechniqueProcedure {

    /**
     * HEAD with cancellable = true lets the check run before any of the original work, and allows
     * ci.cancel().
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void jjclib$onStartTechnique(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // This can only block. When it reports false, the original procedure runs unchanged.
        if (JJCLibraryAPI.shouldBlockTechniqueCast(entity)) {
            // This stops the original procedure from ever running, preventing the cast.
            ci.cancel();
        }
    }
}
