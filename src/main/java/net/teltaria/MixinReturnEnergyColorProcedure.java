/*
 * Answers the color lookup from two sources in order. First is an entity implementing
 * IEnergyColorProvider, then a "CursedEnergyColorOverride" value in its persistent data. When
 * neither applies, the original procedure runs.
 */
package net.teltaria;

import net.ellazo.IEnergyColorProvider;
import net.mcreator.jujutsucraft.procedures.ReturnEnergyColorProcedure;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets IEnergyColorProvider entities or the "CursedEnergyColorOverride" tag set the cursed energy color.
 */
@Mixin(value = ReturnEnergyColorProcedure.class, remap = false)
public class MixinReturnEnergyColorProcedure {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void jjclib$onExecute(Entity entity, CallbackInfoReturnable<Double> cir) {
        if (entity instanceof IEnergyColorProvider provider) {
            double colorId = provider.getCursedEnergyColorId();
            // A negative id from the provider means no color is set, so -1 falls through to the
            // persistent-data check below.
            if (colorId >= 0) {
                cir.setReturnValue(colorId);
                return;
            }
        }
        // When the m_128441_ check on the key passes, the stored value is returned as it is, with
        // no range check, and a value of 0 yields color 0.
        if (entity != null && entity.getPersistentData().m_128441_("CursedEnergyColorOverride")) {
            cir.setReturnValue(entity.getPersistentData().m_128459_("CursedEnergyColorOverride"));
        }
    }
}
