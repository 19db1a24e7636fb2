/*
 * Tests AIUtils' speed modifier and MobAIContext on zombies. The speed boost multiplies the base
 * by 1 plus the given amount and replaces itself rather than stacking. The context's readiness
 * depends on the skill being cleared, and castSkill's flag chooses between a combat and a standard
 * cooldown. isFirstSpawn answers true once, isTargetAttacking follows the target's skill and range
 * attacks, and applyBaseStats swaps effects in a way that raises the damage dealt.
 */
package net.ellazo.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.ellazo.JJCAttackAPI;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.server.StandInGame;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

class AIHelpersTest {
    private static final ServerLevel LEVEL = StandInGame.get().server.overworld();

    @Test
    void speedBoostReplacesItselfAndIsRemovedTogetherWithTheSpeedEffect() {
        Zombie mob = EntityType.ZOMBIE.create(LEVEL);
        AttributeInstance speed = mob.m_21051_(Attributes.f_22279_);
        double base = speed.m_22135_();
        // Setting 0.5 twice leaves base × 1.5, not base × 2, so each call replaces the earlier
        // modifier.
        AIUtils.setSpeedAttribute(mob, 0.5);
        AIUtils.setSpeedAttribute(mob, 0.5);
        assertEquals(base * 1.5, speed.m_22135_(), 1e-9);
        // An amount of 0 takes the boost off entirely.
        AIUtils.setSpeedAttribute(mob, 0);
        assertEquals(base, speed.m_22135_(), 1e-9);

        AIUtils.setSpeedAttribute(mob, 0.2);
        // removeSpeedAttribute also strips the f_19596_ effect added here, not only the attribute
        // modifier.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 0));
        AIUtils.removeSpeedAttribute(mob);
        assertEquals(base, speed.m_22135_(), 1e-9);
        assertFalse(mob.m_21023_(MobEffects.f_19596_));
    }

    @Test
    void mobContextWaitsForItsActionTimerAndCastsSkillsWithTheirKindOfCooldown() {
        Zombie mob = EntityType.ZOMBIE.create(LEVEL);
        MobAIContext ai = new MobAIContext(mob);
        // A fresh context returns false on the first ten checks.
        for (int i = 0; i < 10; i++) assertFalse(ai.isReadyForSkill());
        // The true flag selects a combat cooldown and not a standard one; the three-argument form
        // below takes the standard path.
        ai.castSkill(20702, 60, true);
        assertFalse(ai.isReadyForSkill());
        assertEquals(20702, ai.getSkill());
        assertTrue(mob.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get()) && ai.hasCombatCooldown() && !ai.hasStandardCooldown());

        // After AIUtils.setSkill(mob, 0) the context is ready and cnt_x reads 0.
        AIUtils.setSkill(mob, 0);
        assertTrue(ai.isReadyForSkill());
        assertEquals(0, mob.getPersistentData().m_128459_("cnt_x"));
        ai.castSkill(20703, 60);
        assertTrue(ai.hasStandardCooldown());
    }

    @Test
    void mobContextAnswersFirstSpawnOnlyOnTheFirstCall() {
        MobAIContext ai = new MobAIContext(EntityType.ZOMBIE.create(LEVEL));
        assertTrue(ai.isFirstSpawn());
        assertFalse(ai.isFirstSpawn());
    }

    @Test
    void mobContextSeesItsTargetAttackAndItsBaseStatsScaleTheDamageItDeals() {
        Zombie mob = EntityType.ZOMBIE.m_262496_(LEVEL, new BlockPos(400, 50, 400), MobSpawnType.COMMAND);
        Zombie target = EntityType.ZOMBIE.m_262496_(LEVEL, new BlockPos(401, 50, 400), MobSpawnType.COMMAND);
        MobAIContext ai = new MobAIContext(mob);
        assertFalse(ai.isTargetAttacking());
        mob.setTarget(target);

        // The target's own range attack, ending in a single false, does not yet count as
        // attacking, since the target has no skill set.
        JJCAttackAPI.executeRangeAttack(LEVEL, 401.5, 50, 400.5, target, 2, 0.1, 0, false);
        assertFalse(ai.isTargetAttacking());
        // A nonzero skill on the target makes the mob see it attacking; the range attack with a
        // second trailing false then makes it stop.
        AIUtils.setSkill(target, 20704);
        assertTrue(ai.isTargetAttacking());
        JJCAttackAPI.executeRangeAttack(LEVEL, 401.5, 50, 400.5, target, 2, 0.1, 0, false, false);
        assertFalse(ai.isTargetAttacking());

        // The mob starts with f_19600_ at amplifier 3, which applyBaseStats(4, 0) removes while
        // adding f_19606_.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 3));
        ai.applyBaseStats(4, 0);
        assertFalse(mob.m_21023_(MobEffects.f_19600_));
        assertTrue(mob.m_21023_(MobEffects.f_19606_));
        // The target is expected to end at 20 - 17 = 3 health, 17 lost against the nominal 10
        // passed here.
        JJCAttackAPI.executeRangeAttack(LEVEL, 401.5, 50, 400.5, mob, 10, 1, 0, false);
        assertEquals(20 - 17, target.m_21223_(), 1e-4);
        List.of(mob, target).forEach(Zombie::m_146870_);
    }
}
