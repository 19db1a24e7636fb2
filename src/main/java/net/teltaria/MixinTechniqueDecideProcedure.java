/*
 * After the mod's technique-decide procedure finishes, asks the library to apply its cost
 * discounts to the player who triggered it.
 */
package net.teltaria;

import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.procedures.TechniqueDecideProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TechniqueDecideProcedure.class, remap = false)
public class MixinTechniqueDecideProcedure {

	/**
	 * Only the entity argument is read here; the other parameters mirror the target method's
	 * signature so the injection can match it.
	 */
	@Inject(method = "execute", at = @At("TAIL"))
	private static void jjclib$onTechniqueDecide(
			Entity entity, boolean passive, boolean physical, double cost,
			double playerCT, double playerSelect, String name, CallbackInfo ci
	) {
		// Non-player entities, mobs included, get no discount.
		if (entity instanceof Player player) {
			JJCLibraryAPI.applyCostDiscounts(player);
		}
	}
}
