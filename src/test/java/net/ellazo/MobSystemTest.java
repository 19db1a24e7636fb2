/*
 * Drives one zombie through MobSystem's cursed-energy cycle. Power regenerates up to a cap, the
 * jjcmod.mod.ce_max_mult modifier raises that cap and changes the grade, and pending
 * MobCursePowerChange drains are applied. Power and grade then sync to the client copy of the mob.
 * Every step goes through tickMob so that MobSystem acts at known tick multiples.
 */
package net.ellazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

class MobSystemTest {
    /** Game ticks, each followed by the mob's MobSystem.tickMob, until its tick count is a multiple of period. */
    private static void tickMob(Zombie mob, int period) {
        // The do-while runs at least one tick, so a call made on a multiple moves on to the next
        // multiple instead of returning at once.
        do {
            TestGame.GAME.tick();
            MobSystem.tickMob(mob);
        } while (mob.f_19797_ % period != 0);
    }

    @Test
    void mobCursedEnergyRegeneratesToItsModifiedMaximumPromotesDrainsAndSyncsToTheClient() {
        Zombie mob = EntityType.ZOMBIE.m_262496_(TestGame.GAME.server.overworld(), new BlockPos(6, 0, 6), MobSpawnType.COMMAND);
        try {
            CompoundTag data = mob.getPersistentData();
            // From 398, one period brings power to 400 and no further, so 400 is the cap at this
            // point.
            MobSystem.setupMobStats(mob, 2, 100);
            data.m_128347_("MobCursePower", 398);
            tickMob(mob, 10);
            assertEquals(400, data.m_128459_("MobCursePower"));
            assertEquals("Grade 4", JJCLibraryAPI.getGradeName(mob));
            assertFalse(JJCLibraryAPI.isGrade3(mob));

            // A multiplier of 3 lifts the cap, but one period still adds only 4: 400 becomes 404,
            // and at 404 the mob reads Grade 3.
            data.m_128350_("jjcmod.mod.ce_max_mult", 3);
            tickMob(mob, 10);
            assertEquals(404, data.m_128459_("MobCursePower"));
            assertEquals("Grade 3", JJCLibraryAPI.getGradeName(mob));
            assertTrue(JJCLibraryAPI.isGrade3(mob) && !JJCLibraryAPI.isSemiGrade2(mob));

            // The -60 change is applied along with the regeneration: 404 - 60 + 4 = 348.
            data.m_128347_("MobCursePowerChange", -60);
            tickMob(mob, 10);
            assertEquals(348, data.m_128459_("MobCursePower"));
            // With SUKUNA_EFFECT the same -60 takes 348 only to 322, a net drop of 26.
            mob.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.SUKUNA_EFFECT.get(), 100, 0));
            data.m_128347_("MobCursePowerChange", -60);
            tickMob(mob, 10);
            assertEquals(322, data.m_128459_("MobCursePower"));

            // The extra game tick after the 20-tick boundary gives the sync time to reach the
            // client world before its copy of the mob is read.
            tickMob(mob, 20);
            TestGame.GAME.tick();
            CompoundTag copy = TestGame.GAME.client.f_91073_.m_6815_(mob.m_19879_()).getPersistentData();
            assertEquals(data.m_128459_("MobCursePower"), copy.m_128459_("MobCursePower"));
            assertEquals("Grade 3", copy.m_128461_("JujutsuGrade"));
            assertEquals(4, copy.m_128459_("JujutsuGradeLevel"));
        } finally {
            // Removing the mob in finally clears it even when an assertion fails.
            mob.m_146870_();
        }
    }
}
