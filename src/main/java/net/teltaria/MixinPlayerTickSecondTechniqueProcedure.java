/*
 * Cancels the second-technique player tick at its start whenever
 * JJCLibraryAPI.shouldBlockSecondTechnique returns true for a player. Non-player entities, and
 * players it does not block, run the original procedure unchanged. The check is made again on
 * every call, so a block applies only while it holds.
 */
package net.teltaria;

import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.procedures.PlayerTickSecondTechniqueProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerTickSecondTechniqueProcedure.class, remap = false)
public class MixinPlayerTickSecondTechniqueProcedure {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void jjclib$onExecute(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (entity instanceof Player player) {
            if (JJCLibraryAPI.shouldBlockSecondTechnique(player)) {
                ci.cancel();
            }
        }
    }
}
