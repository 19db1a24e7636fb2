/*
 * After the mod's sorcerer-defeat procedure completes, forwards its two entity arguments to the
 * library's shared defeat-advancement grant.
 */
package net.teltaria.advancement;

import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.procedures.BeatJujutsuSorcererProcedure;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BeatJujutsuSorcererProcedure.class, remap = false)
public class MixinBeatJujutsuSorcererProcedure {

    @Inject(method = "execute", at = @At("TAIL"))
    private static void jjclib$onBeatJujutsuSorcerer(Entity entity, Entity entityiterator, CallbackInfo ci) {
        // Same call as the other defeat hooks; entity first, entityiterator second, unchanged.
        JJCLibraryAPI.grantDefeatAdvancement(entity, entityiterator);
    }
}
