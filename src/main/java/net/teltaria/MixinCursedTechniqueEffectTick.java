/*
 * Takes over the per-tick skill dispatch of the cursed-technique effect. It reads the entity's
 * rounded "skill" number and tries weapon skills in either hand, then custom-technique basic
 * attacks, then Forge events, and finally a registered custom technique. The original procedure is
 * cancelled whenever one of these handles the skill. Skill 0, ids 4200-4210, basic-attack slots
 * and slot 21 return without cancelling, so the original body runs. Inside that body, three
 * redirects skip the weak, strong and continuing attack procedures while
 * JJCLibraryAPI.shouldBlockBasicAttack reports a block for a living entity.
 */
package net.teltaria;

import net.ellazo.CustomTechnique;
import net.ellazo.JJCLibraryAPI;
import net.ellazo.weapon.IWeaponCursedTechnique;
import net.renvotor.BasicAttackEvent;
import net.renvotor.TechniqueCastEvent;
import net.mcreator.jujutsucraft.procedures.AttackContinueProcedure;
import net.mcreator.jujutsucraft.procedures.AttackStrongProcedure;
import net.mcreator.jujutsucraft.procedures.AttackWeakProcedure;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueOnPotionActiveTickProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Routes the active skill to weapon skills, custom techniques and basic attack events.
 */
@Mixin(value = CursedTechniqueOnPotionActiveTickProcedure.class, remap = false)
public class MixinCursedTechniqueEffectTick {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void jjclib$onExecute(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (entity == null || !entity.m_6084_()) return;

        // Rounding makes the value whole, so the weapon id equality and the modulo below work on
        // integers; for example, 1204.6 becomes 1205.
        double skill = Math.round(entity.getPersistentData().m_128459_("skill"));
        if (skill == 0) return;

        // Skills 4200-4210 are left to the original procedure
        if (skill >= 4200 && skill <= 4210) return;

        // Weapon skills held in either hand
        if (entity instanceof LivingEntity le) {
            // The main hand is checked before the off hand, so if both weapons share a skill id,
            // only the main-hand skill runs.
            ItemStack mainHand = le.m_21205_();
            if (!mainHand.m_41619_() && mainHand.m_41720_() instanceof IWeaponCursedTechnique weaponTech) {
                if (skill == weaponTech.getWeaponSkillId()) {
                    weaponTech.executeWeaponSkill(world, x, y, z, entity);
                    ci.cancel();
                    return;
                }
            }
            ItemStack offHand = le.m_21206_();
            if (!offHand.m_41619_() && offHand.m_41720_() instanceof IWeaponCursedTechnique weaponTechOff) {
                if (skill == weaponTechOff.getWeaponSkillId()) {
                    weaponTechOff.executeWeaponSkill(world, x, y, z, entity);
                    ci.cancel();
                    return;
                }
            }
        }

        // The skill id encodes the technique (hundreds) and the slot (remainder)
        double slot = skill % 100;
        // For skill 1205, slot is 5 and techniqueId is 12.05, which the int casts truncate to 12.
        // For -1201, the remainder is -1 and the technique is -12, which is why slot is compared
        // through Math.abs.
        double techniqueId = skill / 100.0;

        // Custom techniques that replace the basic attacks
        if (JJCLibraryAPI.hasTechnique((int) techniqueId)) {
            CustomTechnique tech = JJCLibraryAPI.getTechnique((int) techniqueId);
            // overridesBasicAttacks is asked per entity, so one technique can take over slots 0-2
            // for some users only. Otherwise the attack goes on to the event below.
            if (Math.abs(slot) <= 2 && tech.overridesBasicAttacks(entity)) {
                tech.executeBasicAttack(world, x, y, z, entity, (int) Math.abs(slot));
                ci.cancel();
                return;
            }
        }

        // Basic attacks can be cancelled by event listeners
        if (Math.abs(slot) <= 2 && entity instanceof LivingEntity attacker) {
            // If a listener cancels the event, the attack is stopped entirely, because the
            // original procedure is skipped as well.
            BasicAttackEvent event = new BasicAttackEvent(attacker, (int) Math.abs(slot));
            if (MinecraftForge.EVENT_BUS.post(event)) {
                ci.cancel();
                return;
            }
        }

        // Slot 21 and basic attacks fall through to the original procedure
        if (slot == 21 || Math.abs(slot) <= 2) {
            return;
        } else {
            // Technique casts can be cancelled by event listeners
            if (entity instanceof LivingEntity caster && MinecraftForge.EVENT_BUS.post(new TechniqueCastEvent(caster, (int) skill))) {
                ci.cancel();
                return;
            }
            // When no custom technique matches, nothing is cancelled and the original procedure
            // handles the skill.
            if (JJCLibraryAPI.hasTechnique((int) techniqueId)) {
                CustomTechnique tech = JJCLibraryAPI.getTechnique((int) techniqueId);
                tech.execute(world, x, y, z, entity);
                ci.cancel();
            }
        }
    }

    /**
     * Skips AttackWeakProcedure when the basic attack is blocked.
     */
    @Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/mcreator/jujutsucraft/procedures/AttackWeakProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V"))
    private static void jjclib$blockAttackWeak(LevelAccessor world, double x, double y, double z, Entity entity) {
        // Non-living entities are never blocked. For a blocked living entity the call is dropped,
        // so that attack does nothing on this pass.
        if (entity instanceof LivingEntity living) {
            if (JJCLibraryAPI.shouldBlockBasicAttack(living)) {
                return;
            }
        }
        AttackWeakProcedure.execute(world, x, y, z, entity);
    }

    /**
     * Skips AttackStrongProcedure when the basic attack is blocked.
     */
    @Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/mcreator/jujutsucraft/procedures/AttackStrongProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V"))
    private static void jjclib$blockAttackStrong(LevelAccessor world, double x, double y, double z, Entity entity) {
        // Same rule as the weak-attack redirect, applied to the strong attack call.
        if (entity instanceof LivingEntity living) {
            if (JJCLibraryAPI.shouldBlockBasicAttack(living)) {
                return;
            }
        }
        AttackStrongProcedure.execute(world, x, y, z, entity);
    }

    /**
     * Skips AttackContinueProcedure when the basic attack is blocked.
     */
    @Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/mcreator/jujutsucraft/procedures/AttackContinueProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V"))
    private static void jjclib$blockAttackContinue(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity instanceof LivingEntity living) {
            if (JJCLibraryAPI.shouldBlockBasicAttack(living)) {
                return;
            }
        }
        AttackContinueProcedure.execute(world, x, y, z, entity);
    }
}
