/*
 * Checks HealingBehaviour across whole server ticks. Each test sets a mob's health, max health,
 * CursedSpirit flag or CRT grant, then waits with tickUntil for it to press PRESS_M or PRESS_CRT
 * before reading health back. Every later tick count is measured from that press, or from
 * tickUntil's 120-tick cap if the press never comes. A PLAIN mob with no CRT grant is the case
 * that must not heal.
 */
package net.ellazo.ai.behaviour;

import static net.ellazo.ai.AddonMob.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.PermissionsAPI;
import net.ellazo.ai.AddonMob;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.StandInGame;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.tslat.smartbrainlib.util.BrainUtils;
import net.welnofen.MobEffectsRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HealingBehaviourTest {
    @AfterEach
    void discard() { discardAll(); }

    /**
     * Spawns a SORCERER with no sensors and only HealingBehaviour, placed by (0, z), and sets its
     * health before the first tick, so the starting point is the test's own number.
     */
    private static AddonMob healer(double z, float health) {
        AddonMob mob = spawn(SORCERER, 0, z, List.of(), List.of(new HealingBehaviour<>()));
        mob.setHealth(health);
        return mob;
    }

    /** Ticks until the mob presses the key (at most 120 ticks). */
    private static void tickUntil(AddonMob mob, String key) {
        // Stops as soon as the persistent-data check for the key passes, or after 120 ticks. A
        // behaviour that never presses the key therefore lets the test fail on its assertions
        // instead of looping forever.
        for (int i = 0; i < 120 && !mob.getPersistentData().m_128471_(key); i++) StandInGame.get().tick();
    }

    @Test
    void anRctMobBelowHalfHealthWithItsTargetFarHealsUntilFullAndAMobWithoutPermissionNever() {
        AddonMob mob = healer(0, 8), target = spawn(PLAIN, 20, 0, List.of(), List.of());
        MobEffect rct = JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get();
        // Same behaviour and the same starting health of 8, but spawned as PLAIN with no grant, 10
        // away from the healer on the second coordinate.
        AddonMob unpermitted = spawn(PLAIN, 0, 10, List.of(), List.of(new HealingBehaviour<>()));
        unpermitted.setHealth(8);
        BrainUtils.setTargetOfEntity(mob, target);

        tickUntil(mob, "PRESS_M");
        assertTrue(mob.m_21023_(rct));
        // At the tick of the press, health still reads 8, so healing only shows on later ticks.
        assertEquals(8, mob.m_21223_());
        // Fourteen more ticks take health from 8 to 20, after which both the effect check and the
        // PRESS_M check must fail.
        StandInGame.get().tick(14);
        assertEquals(20, mob.m_21223_());
        assertFalse(mob.m_21023_(rct));
        assertFalse(mob.getPersistentData().m_128471_("PRESS_M"));
        // The unpermitted mob ran through the same ticks yet keeps 8 health and has no active
        // effects at all.
        assertEquals(8, unpermitted.m_21223_());
        assertTrue(unpermitted.getActiveEffects().isEmpty());
    }

    @Test
    void aCursedSpiritHealsEachTickWithCursedReversalUntilCntReverseLimReachesItsLimit() {
        AddonMob spirit = healer(0, 10);
        MobEffect crt = MobEffectsRegistry.CURSED_REVERSAL_TECHNIQUE.get();
        // Max health is raised to 100 so that reaching full health cannot be what ends the healing
        // here.
        spirit.m_21051_(Attributes.MAX_HEALTH).setBaseValue(100);
        CompoundTag data = spirit.getPersistentData();
        data.m_128379_("CursedSpirit", true);

        tickUntil(spirit, "PRESS_CRT");
        assertTrue(spirit.m_21023_(crt));
        // Healing adds one point per tick, so 5 ticks after the press turn 10 into 15.
        StandInGame.get().tick(5);
        assertEquals(15, spirit.m_21223_());
        StandInGame.get().tick(50);
        assertFalse(spirit.m_21023_(crt));
        assertFalse(data.m_128471_("PRESS_CRT"));
        // After 55 ticks, health is 59 rather than 100. Healing stopped after 49 points, so
        // cnt_reverse_lim (by now above 49) ended it, not full health.
        assertEquals(10 + 49, spirit.m_21223_());
        assertTrue(data.m_128459_("cnt_reverse_lim") > 49);
    }

    @Test
    void aCrtOnlyCursedSpiritHealsToFullAndHealsWhomItTouchesOnlyWhenItMayOutputCrt() {
        List<AddonMob> mobs = new ArrayList<>();
        // Two rounds: without CRT output the spirit is at z 10, and with output at z 20. Each has
        // a hurt mob one block past it, and the list holds spirit, then touching mob, per round.
        for (boolean output : List.of(false, true)) {
            AddonMob spirit = spawn(PLAIN, 0, output ? 20 : 10, List.of(), List.of(new HealingBehaviour<>()));
            spirit.m_21051_(Attributes.MAX_HEALTH).setBaseValue(40);
            spirit.setHealth(10);
            spirit.getPersistentData().m_128379_("CursedSpirit", true);
            PermissionsAPI.grantCRT(spirit, output);
            AddonMob touching = spawn(PLAIN, 0, output ? 21 : 11, List.of(), List.of());
            touching.setHealth(5);
            mobs.addAll(List.of(spirit, touching));
        }

        // Only the first spirit is waited on; both rounds then share the same 40 ticks.
        tickUntil(mobs.get(0), "PRESS_CRT");
        StandInGame.get().tick(40);
        // Both spirits reach their max of 40. The mob beside the spirit that may not output CRT
        // stays at 5, while the one beside the spirit that may output CRT rises to 20.
        assertEquals(List.of(40f, 5f, 40f, 20f), mobs.stream().map(AddonMob::m_21223_).toList());
        assertFalse(mobs.get(0).m_21023_(MobEffectsRegistry.CURSED_REVERSAL_TECHNIQUE.get()));
    }

    @Test
    void aFullHealthSpiritThatMayOutputCrtStartsItForAHurtSpiritBesideIt() {
        // The two spirits stand half a block apart; the healer's health is left as spawned, so it
        // starts unhurt.
        AddonMob spirit = spawn(PLAIN, 0, 30, List.of(), List.of(new HealingBehaviour<>())), ally = spawn(PLAIN, 0, 30.5, List.of(), List.of());
        PermissionsAPI.grantCRT(spirit, true);
        ally.setHealth(5);
        for (AddonMob mob : List.of(spirit, ally)) mob.getPersistentData().m_128379_("CursedSpirit", true);

        tickUntil(spirit, "PRESS_CRT");
        StandInGame.get().tick(20);
        // After 20 ticks the healer and the ally it touched both read 20.
        assertEquals(List.of(20f, 20f), List.of(spirit.m_21223_(), ally.m_21223_()));
    }
}
