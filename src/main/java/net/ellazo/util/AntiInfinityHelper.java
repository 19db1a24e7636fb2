/*
 * Decides from one entity's effects, persistent data and equipment whether execute returns true,
 * and any single passing check is enough. The tests run in a fixed order: two mob effects on
 * living entities, then the effectConfirm value, then the main-hand item. Last comes a head-slot
 * rule that also checks who wears the item and the item's skill205 value. Null input and every
 * unmatched case give false.
 */
package net.ellazo.util;

import net.mcreator.jujutsucraft.entity.CursedSpiritGrade010Entity;
import net.mcreator.jujutsucraft.entity.EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AntiInfinityHelper {

    public static boolean execute(Entity entity) {
        if (entity == null)
            return false;

        if (entity instanceof LivingEntity le) {
            if (le.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get()))
                return true;
            if (le.m_21023_(JujutsucraftModMobEffects.COMEDIAN.get()))
                return true;
        }

        // Compared as a double, so only exactly 3 or 4 count.
        double effectConfirm = entity.getPersistentData().m_128459_("effectConfirm");
        if (effectConfirm == 3 || effectConfirm == 4)
            return true;

        // Non-living entities keep these default stacks instead of reading any equipment.
        ItemStack itemMainHand = ItemStack.f_41583_;
        ItemStack itemHead = ItemStack.f_41583_;

        if (entity instanceof LivingEntity le) {
            itemMainHand = le.m_21205_();
            itemHead = le.m_6844_(EquipmentSlot.HEAD);
        }

        if (!itemMainHand.m_41619_() && (itemMainHand.m_41720_() == JujutsucraftModItems.INVERTED_SPEAR_OF_HEAVEN.get()
                || itemMainHand.m_41720_() == JujutsucraftModItems.BLACK_ROPE.get())) {
            return true;
        }

        if (!itemHead.m_41619_()
                && (itemHead.m_41720_() == JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get()
                        || itemHead.m_41720_() == JujutsucraftModItems.MAHORAGA_BODY_HELMET.get())) {
            // Wearer rule: a player passes only if m_41519_ on its m_36335_() is false for the
            // head item and either curse technique slot equals 16.0. Other entities pass only as
            // one of the two named entity classes.
            if (entity instanceof Player player) {
                if (player.m_36335_().m_41519_(itemHead.m_41720_()))
                    return false;
                JujutsucraftModVariables.PlayerVariables vars = player
                        .getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .orElse(null);
                if (vars == null || (vars.PlayerCurseTechnique != 16.0 && vars.PlayerCurseTechnique2 != 16.0)) {
                    return false;
                }
            } else if (!(entity instanceof EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity)
                    && !(entity instanceof CursedSpiritGrade010Entity)) {
                return false;
            }

            // Final gate: m_41784_() of the head item must hold skill205 of at least 100, so 100
            // passes and 99.5 fails.
            if (itemHead.m_41784_().m_128459_("skill205") >= 100.0D) {
                return true;
            }
        }

        return false;
    }
}
