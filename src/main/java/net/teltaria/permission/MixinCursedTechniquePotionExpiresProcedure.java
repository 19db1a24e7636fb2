/*
 * Lets entities that the library's permission system allows pass the domain-amplification tag
 * check inside the mod's technique-expiry procedure. The entity is stored in a thread-local at the
 * procedure's start, every EntityType.is(TagKey) call inside is redirected through a check that
 * reads it, and the thread-local is cleared on return.
 */
package net.teltaria.permission;

import net.ellazo.PermissionsAPI;
import net.mcreator.jujutsucraft.procedures.CursedTechniquePotionExpiresProcedure;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.LevelAccessor;
import net.tslat.smartbrainlib.api.SmartBrainOwner;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CursedTechniquePotionExpiresProcedure.class, remap = false)
public class MixinCursedTechniquePotionExpiresProcedure {

	/**
	 * Being thread-local keeps concurrent runs on different threads from seeing each other's
	 * entity; it holds a value only between the HEAD and RETURN hooks.
	 */
	@Unique
	private static final ThreadLocal<Entity> CURRENT_ENTITY = new ThreadLocal<>();

	@Inject(method = "execute", at = @At("HEAD"))
	private static void jjclib$captureContext(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		CURRENT_ENTITY.set(entity);
	}

	@Inject(method = "execute", at = @At("RETURN"))
	private static void jjclib$clearContext(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		CURRENT_ENTITY.remove();
	}

	/**
	 * require = 0 lets the mixin load even when the procedure contains no such call.
	 */
	@Redirect(
			method = "execute",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/entity/EntityType;is(Lnet/minecraft/tags/TagKey;)Z"
			),
			remap = true,
			require = 0
	)
	private static boolean jjclib$overridePermissions(EntityType<?> instance, TagKey<EntityType<?>> tag) {
		String tagName = tag.f_203868_().toString();
		Entity entity = CURRENT_ENTITY.get();

		if (entity instanceof SmartBrainOwner) {
			// Override Domain Amplification check
			if ("jujutsucraft:can_use_domain_amplification".equals(tagName) && PermissionsAPI.canUseDomainAmplification(entity)) {
				return true;
			}
		}

		return instance.m_204039_(tag);
	}
}
