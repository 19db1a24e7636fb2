/*
 * Supplies a body item for mobs. For any entity that is not a Player, it returns the stack from
 * JJCLibraryAPI.getMobBodyItem and cancels the original, unless that stack is null or fails the
 * m_41619_() check. In those cases, and for players, the original procedure's result is used.
 */
package net.teltaria;

import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.procedures.ReturnInsideItemProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Returns the registered body item for non-player mobs.
 */
@Mixin(value = ReturnInsideItemProcedure.class, remap = false)
public class MixinReturnInsideItemProcedure {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void jjclib$onExecute(Entity entity, CallbackInfoReturnable<ItemStack> cir) {
        if (entity instanceof Player) return;

        ItemStack customStack = JJCLibraryAPI.getMobBodyItem(entity);
        if (customStack != null && !customStack.m_41619_()) {
            cir.setReturnValue(customStack);
        }
    }
}
