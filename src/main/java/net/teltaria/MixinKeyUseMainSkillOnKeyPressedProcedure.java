/*
 * Makes the main-skill key use a custom technique's main slot without leaving that slot selected.
 * It sets the selection to getMainSkillSlot() and runs the key-change procedure with
 * noChangeTechnique, so that slot is tested in place. It starts the technique if the selection
 * still matches, then restores the old selection through a second key-change run. Each variable
 * change is followed by syncPlayerVariables.
 */
package net.teltaria;

import net.ellazo.CustomTechnique;
import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.KeyStartTechniqueOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.KeyUseMainSkillOnKeyPressedProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Uses the main skill slot of a custom technique when the main skill key is pressed.
 */
@Mixin(value = KeyUseMainSkillOnKeyPressedProcedure.class, remap = false)
public class MixinKeyUseMainSkillOnKeyPressedProcedure {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void jjclib$onMainSkillPressed(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof Player)) return;

        Player player = (Player) entity;
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {

            double techId = cap.SecondTechnique ? cap.PlayerCurseTechnique2 : cap.PlayerCurseTechnique;

            if (!JJCLibraryAPI.hasTechnique((int) techId)) return;

            CustomTechnique tech = JJCLibraryAPI.getTechnique((int) techId);

            int mainSlot = tech.getMainSkillSlot();

            // A negative slot means the technique has no main skill
            if (mainSlot < 0) return;

            double old_select = cap.PlayerSelectCurseTechnique;
            double select = mainSlot;

            // use_mainSkill is true only around the start call and is set back to false
            // afterwards.
            cap.use_mainSkill = true;
            cap.syncPlayerVariables(entity);

            // Select the main skill slot without stepping
            cap.PlayerSelectCurseTechnique = select;
            cap.syncPlayerVariables(entity);

            // noChangeTechnique is set before each change run, so the key-change mixin tests the
            // current slot first instead of stepping away from it.
            cap.noChangeTechnique = true;
            cap.syncPlayerVariables(entity);
            KeyChangeTechniqueOnKeyPressedProcedure.execute(world, x, y, z, entity);

            // Start the skill only if the slot was accepted
            if (cap.PlayerSelectCurseTechnique == select) {
                // Starting only when the selection still equals the main slot after the change run
                // keeps any other slot from being cast.
                KeyStartTechniqueOnKeyPressedProcedure.execute(world, x, y, z, entity);
            }

            cap.use_mainSkill = false;
            cap.syncPlayerVariables(entity);

            // Restore the previous selection
            cap.PlayerSelectCurseTechnique = old_select;
            cap.syncPlayerVariables(entity);

            cap.noChangeTechnique = true;
            cap.syncPlayerVariables(entity);
            // The second change run rechecks the restored slot. For example, an old selection of 7
            // with main slot 4 returns to 7, or to the next slot that passes.
            KeyChangeTechniqueOnKeyPressedProcedure.execute(world, x, y, z, entity);

            ci.cancel();
        });
    }
}
