package net.teltaria.permission;

import net.ellazo.PermissionsAPI;
import net.mcreator.jujutsucraft.procedures.ChangeDamage1Procedure;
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
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * This mixin overrides the soul perception check in ChangeDamage1Procedure.
 *
 * It uses @Redirect to intercept the EntityType.is(TagKey) call targeting
 * the `forge:soul_perception` tag. If the target is a SmartBrainOwner
 * that has been granted the permission, it returns true, otherwise it
 * falls back to the original behavior.
 */
@Mixin(value = ChangeDamage1Procedure.class, remap = false)
public class MixinChangeDamage1Procedure {

    /**
     * The redirect below only receives the EntityType and tag, so the target is kept here. It is
     * thread-local so threads never share it.
     */
    @Unique
    private static final ThreadLocal<Entity> TARGET_ENTITY = new ThreadLocal<>();

    @Inject(method = "execute", at = @At("HEAD"))
    private static void jjclib$captureContext(LevelAccessor world, Entity entity, Entity entityiterator, CallbackInfoReturnable<Double> cir) {
        TARGET_ENTITY.set(entityiterator);
    }

    /**
     * Cleared on each RETURN so a later call on this thread cannot see a stale target.
     */
    @Inject(method = "execute", at = @At("RETURN"))
    private static void jjclib$clearContext(LevelAccessor world, Entity entity, Entity entityiterator, CallbackInfoReturnable<Double> cir) {
        TARGET_ENTITY.remove();
    }

    /**
     * require = 0 lets the mixin apply even if execute has no such call. Every EntityType.is call
     * in execute passes through here, not only the soul tag.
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
    private static boolean jjclib$overrideSoulPerception(EntityType<?> instance, TagKey<EntityType<?>> tag) {
        String tagName = tag.f_203868_().toString();
        Entity target = TARGET_ENTITY.get();

        // Only forces true, for SmartBrainOwner targets with the permission. Other targets fall
        // through to the original tag check.
        if ("forge:soul_perception".equals(tagName) && target instanceof SmartBrainOwner && PermissionsAPI.canSeeSouls(target)) {
            return true;
        }

        // m_204039_ is the original is(TagKey) check, so unmatched cases behave exactly as before.
        return instance.m_204039_(tag);
    }
}
