/*
 * Handles the technique-change key for players whose current technique is registered with
 * JJCLibraryAPI. It moves the selection by one slot, then walks through slots 0-21 with wraparound
 * until a slot with a visible name passes its checks, and hands the result to
 * TechniqueDecideProcedure. The original procedure is cancelled only on this path. Slots 0-2, 20
 * and 21 are tested through ChangeTechniqueTestProcedure, which the companion mixin answers for
 * custom techniques. With noChangeTechnique set, the current slot is tested first instead of
 * stepping, which the main-skill mixin relies on.
 */
package net.teltaria;

import net.ellazo.CustomSkill;
import net.ellazo.CustomTechnique;
import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.ChangeTechniqueTestProcedure;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.TechniqueDecideProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KeyChangeTechniqueOnKeyPressedProcedure.class, remap = false)
public class MixinKeyChangeTechniqueOnKeyPressed {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void jjclib$onExecute(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof Player)) return;

        Player player = (Player) entity;
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {

            // SecondTechnique chooses which of the two stored technique values the key applies to.
            double techId = vars.SecondTechnique ? vars.PlayerCurseTechnique2 : vars.PlayerCurseTechnique;

            if (!JJCLibraryAPI.hasTechnique((int) techId)) return;

            double select = vars.PlayerSelectCurseTechnique;

            // The step is -1 when m_6144_() is true and +1 otherwise.
            if (!vars.noChangeTechnique) {
                select += player.m_6144_() ? -1 : 1;
            }

            // Slots form a ring of 22: stepping back from 0 gives 21, and stepping forward from 21
            // gives 0.
            if (select < 0)
                select = 21;
            else if (select > 21)
                select = 0;

            // 25 attempts exceed the 22 slots, so every slot is tried at least once. If none
            // passes, the last stepped slot is sent with the name "-----".
            double times = 25;
            CustomTechnique tech = JJCLibraryAPI.getTechnique((int) techId);
            String name = "-----";
            double cost = 0.0;
            boolean passive = false, physical = false;

            // Step through the slots until a selectable one is found
            for (int i = 0; i < times; i++) {
                name = "-----";
                cost = 0.0;
                passive = false;
                physical = false;
                boolean isValid = true;

                // When the technique overrides basic attacks, it names slots 0-2; otherwise
                // translation keys are used, so select 0 gives "jujutsu.technique.attack1".
                if (select >= 0 && select <= 2) {
                    // Basic attacks
                    if (tech != null && tech.overridesBasicAttacks(player)) {
                        name = tech.getBasicAttackName((int) select, player).getString();
                    } else {
                        name = Component.m_237115_("jujutsu.technique.attack" + Math.round(select + 1)).getString();
                    }
                    passive = false;
                    physical = true;
                } else if (select == 21) {
                    // Cancel domain
                    if (JJCLibraryAPI.isDomainActive(player)) {
                        name = Component.m_237115_("jujutsu.technique.cancel_domain").getString();
                        passive = true;
                        physical = true;
                    } else {
                        name = "-----";
                    }
                } else {
                    // Slots 3-20 come from the technique's skills. A slot with no skill keeps
                    // "-----" and is skipped.
                    CustomSkill skill = tech.getSkill((int) select);
                    if (skill != null) {
                        // Domain expansion is hidden when unusable or already active
                        if (select == 20 && (!JJCLibraryAPI.canUseDomain(player) || JJCLibraryAPI.isDomainActive(player))) {
                            name = "-----";
                        } else if (skill.isHidden(world, entity)) {
                            name = "-----";
                        } else {
                            name = skill.getName(world, entity);
                            cost = skill.getCost(world, entity);
                            passive = skill.passive;
                            physical = skill.physical;
                        }
                    }
                }

                // "-----" marks a slot to skip, so any visible name goes on to the availability
                // test.
                if (!name.equals("-----")) {
                    // Ordinary skill slots have already passed isHidden, so only basic attacks,
                    // domain expansion and cancel domain are tested again.
                    if (select <= 2 || select == 21 || select == 20) {
                        if (select <= 2 && tech != null && tech.overridesBasicAttacks(player)) {
                            isValid = true;
                        } else {
                            // The test returns true for an unavailable slot, hence the negation.
                            isValid = !ChangeTechniqueTestProcedure.execute(world, x, y, z, entity, techId, select);
                        }
                    }
                    if (isValid)
                        break;
                    name = "-----";
                }

                select += player.m_6144_() ? -1 : 1;
                // Steps in the same direction as the first move, with the same wraparound.
                if (select < 0)
                    select = 21;
                else if (select > 21)
                    select = 0;
            }

            // Runs whether or not a slot was accepted. The passive, physical and cost values come
            // from the accepted slot, or are the reset defaults when none was accepted.
            TechniqueDecideProcedure.execute(entity, passive, physical, cost, techId, select, name);
            ci.cancel();
        });
    }
}
