/*
 * Checks two helpers against real entities in the overworld. AntiInfinityHelper.execute is walked
 * through each input varied here: two effects, the effectConfirm value, two main-hand items, and
 * the skill205-adapted wheel helmet on a zombie, on the Mahoraga entity and on the run's shared
 * player. MathUtils is checked for its no-target distance, its rotation toward a target or a
 * point, and its solid-block test. The shared player's head item and technique values are saved
 * first and put back in a finally block.
 */
package net.ellazo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.server.StandInGame;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class UtilTest {
    private static final StandInGame GAME = StandInGame.get();

    private static ItemStack helmet(double adaptation) {
        ItemStack helmet = new ItemStack(JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get());
        // skill205 holds the adaptation; the test uses 100 and 99 as the two sides of the cut-off.
        helmet.m_41784_().m_128347_("skill205", adaptation);
        return helmet;
    }

    @Test
    void antiInfinityPiercesWithAmplificationComedianEffectConfirmHeavenlyWeaponsOrAnAdaptedMahoragaHelmet() {
        ServerLevel level = GAME.server.overworld();
        Zombie zombie = EntityType.ZOMBIE.create(level);
        // A bare zombie with nothing set gives false, the baseline every later true is compared
        // against.
        assertFalse(AntiInfinityHelper.execute(zombie));
        // Each effect is tried in its own iteration, as a 20-tick instance at amplifier 0.
        for (MobEffect effect : List.of(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get(), JujutsucraftModMobEffects.COMEDIAN.get())) {
            zombie.m_7292_(new MobEffectInstance(effect, 20, 0));
            assertTrue(AntiInfinityHelper.execute(zombie), effect.toString());
            zombie.m_21195_(effect);
        }
        for (double confirm : new double[] {3, 4, 5}) {
            zombie.getPersistentData().m_128347_("effectConfirm", confirm);
            // True while confirm is not 5: 3 and 4 pass, 5 fails.
            assertEquals(confirm != 5, AntiInfinityHelper.execute(zombie));
        }
        for (Item item : List.of(JujutsucraftModItems.INVERTED_SPEAR_OF_HEAVEN.get(), JujutsucraftModItems.BLACK_ROPE.get())) {
            zombie.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item));
            assertTrue(AntiInfinityHelper.execute(zombie));
        }
        zombie.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        zombie.setItemSlot(EquipmentSlot.HEAD, helmet(100));
        // The fully adapted helmet alone does not count on an ordinary zombie.
        assertFalse(AntiInfinityHelper.execute(zombie));

        LivingEntity mahoraga = JujutsucraftModEntities.EIGHT_HANDLED_SWORD_DIVERGENT_SILA_DIVINE_GENERAL_MAHORAGA.get().create(level);
        mahoraga.setItemSlot(EquipmentSlot.HEAD, helmet(100));
        // On the Mahoraga entity, 100 under skill205 gives true and 99 gives false.
        assertTrue(AntiInfinityHelper.execute(mahoraga));
        mahoraga.setItemSlot(EquipmentSlot.HEAD, helmet(99));
        assertFalse(AntiInfinityHelper.execute(mahoraga));

        ServerPlayer dev = GAME.player;
        JujutsucraftModVariables.PlayerVariables vars = dev.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        ItemStack head = dev.m_6844_(EquipmentSlot.HEAD);
        double technique = vars.PlayerCurseTechnique, second = vars.PlayerCurseTechnique2;
        try {
            dev.setItemSlot(EquipmentSlot.HEAD, helmet(100));
            vars.PlayerCurseTechnique = 2;
            vars.PlayerCurseTechnique2 = 0;
            // With the helmet on, technique 2 needs PlayerCurseTechnique2 to be 16; with 0 it
            // fails.
            assertFalse(AntiInfinityHelper.execute(dev));
            vars.PlayerCurseTechnique2 = 16;
            assertTrue(AntiInfinityHelper.execute(dev));
            // After this call with the helmet item and 1, the same player and helmet give false
            // again.
            dev.m_36335_().m_41524_(JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get(), 1);
            assertFalse(AntiInfinityHelper.execute(dev));
        } finally {
            dev.setItemSlot(EquipmentSlot.HEAD, head);
            vars.PlayerCurseTechnique = technique;
            vars.PlayerCurseTechnique2 = second;
            GAME.tick(1);
        }
    }

    @Test
    void mathUtilsMeasuresTheGapToTheTargetTurnsTowardsItAndFindsSolidBlocks() {
        ServerLevel level = GAME.server.overworld();
        Zombie mob = EntityType.ZOMBIE.create(level), target = EntityType.ZOMBIE.create(level);
        mob.moveTo(0.5, 0, 0.5);
        // With no target set, the distance comes back as 999, and rotating toward the missing
        // target leaves both angle readings at 0.
        assertEquals(999, MathUtils.getDistanceToTarget(mob));
        MathUtils.rotateEntityToTarget(mob);
        assertEquals(List.of(0f, 0f), List.of(mob.m_146908_(), mob.m_146909_()));

        mob.setTarget(target);
        target.moveTo(3.5, 5, 0.5);
        // The gaps 3 and 5 are reduced by 0.6 and 1.95, so the result is hypot(2.4, 3.05), about
        // 3.881.
        assertEquals(Math.hypot(3 - 0.6, 5 - 1.95), MathUtils.getDistanceToTarget(mob), 1e-6);
        target.moveTo(3.5, 0, 0.5);
        MathUtils.rotateEntityToTarget(mob);
        assertEquals(-90, mob.m_146908_(), 1e-4);
        // The pitch rises 1.95 * 0.85 - 0.975 = 0.6825 over a run of 3, about 12.8 degrees.
        assertEquals(Math.toDegrees(Math.atan2(1.95 * 0.85 - 1.95 / 2, 3)), mob.m_146909_(), 1e-4);
        // 11.6575 is 10 above the 1.6575 height used just above, and the point is 10 away on one
        // horizontal axis. The slope is 1, so the angle reads -45 for a point above.
        MathUtils.rotateEntity(mob, 0.5, 11.6575, 10.5);
        assertEquals(0, mob.m_146908_(), 1e-4);
        assertEquals(-45, mob.m_146909_(), 1e-4);

        // With the same two size arguments, the box at height 0 is clear, while at -0.5 it reaches
        // into solid blocks.
        assertFalse(MathUtils.isInsideSolid(level, 0.5, 0, 0.5, 1.8, 0.6));
        assertTrue(MathUtils.isInsideSolid(level, 0.5, -0.5, 0.5, 1.8, 0.6));
    }
}
