/*
 * Each tick, while the entity's "skill" value is 0, decides whether to switch on or off a
 * self-healing effect: CRT for entities flagged CursedSpirit and RCT for the rest. A single flag,
 * logicHealCancel, starts as cancel and is overwritten by checks whose order matters, because
 * later checks win. Those checks look at the target, its attacks, distance, health, the usage
 * limit and nearby entities that need healing. The counter cnt_reverse_test gates activation,
 * PRESS_CRT or PRESS_M marks an active effect, and cnt_reverse_lim adds up active ticks against a
 * health-based limit.
 */
package net.ellazo.ai.behaviour;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.ellazo.PermissionsAPI;
import net.ellazo.ai.AIUtils;
import net.ellazo.util.MathUtils;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.LogicAttackProcedure;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.welnofen.MobEffectsRegistry;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;
import net.tslat.smartbrainlib.util.BrainUtils;
import net.tslat.smartbrainlib.util.EntityRetrievalUtil;

/**
 * Decide si el mob debe curarse: los Cursed Spirits usan CRT y el resto RCT,
 * según la vida, el estado del objetivo y el límite acumulado de uso (cnt_reverse_lim).
 */
public class HealingBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E> {

    /**
     * With no timeout, the behaviour runs for as long as shouldKeepRunning holds.
     */
    public HealingBehaviour() {
        noTimeout();
    }

    @Override
    protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements() {
        // No memory is required, so the behaviour also runs when the entity has no target.
        return List.of();
    }

    @Override
    protected boolean m_6114_(ServerLevel level, E entity) {
        return AIUtils.getDouble(entity, "skill") == 0;
    }

    @Override
    protected boolean shouldKeepRunning(E entity) {
        return AIUtils.getDouble(entity, "skill") == 0;
    }

    @Override
    protected void tick(E entity) {
        ServerLevel world = (ServerLevel) entity.m_9236_();
        LivingEntity mobTarget = BrainUtils.getTargetOfEntity(entity);

        double cntT = AIUtils.getDouble(entity, "cnt_target");
        // A target only counts once cnt_target exceeds 6; with cnt_target at 5, hasTarget is false
        // and distance falls back to 99.
        boolean hasTarget = mobTarget != null && cntT > 6;
        // True when cnt_target is 9, 14, 19 and so on; a value that is not a whole number never
        // matches.
        boolean periodicCheck = hasTarget && cntT % 5 == 4;
        // 99 keeps the distance < 8 check below from firing when there is no target.
        double distance = hasTarget ? MathUtils.getDistanceToTarget(entity) : 99;

        float maxHealth = entity.m_21233_();
        // Maximum health of 800 or more gives a limit of 150; anything lower, such as 799, gives
        // 50.
        double limit = maxHealth >= 800 ? 150 : 50;

        boolean isCursedSpirit = AIUtils.getBoolean(entity, "CursedSpirit");
        boolean canUseRCT = PermissionsAPI.canUseRCT(entity)
                || AIUtils.getBoolean(entity, "entity_can_use_rct");
        boolean canUseCRT = PermissionsAPI.canUseCRT(entity);

        // Un Cursed Spirit que puede usar RCT también puede usar CRT.
        if (isCursedSpirit && canUseRCT) {
            canUseCRT = true;
        }

        // Returning here also skips the counter increment and the press and release handling at
        // the end of tick.
        if (!canUseRCT && !canUseCRT) {
            return;
        }

        boolean forceCRT = entity.getPersistentData().m_128471_("ForceCRT");

        // Starts as "cancel"; each check below may overwrite it, so their order decides the
        // result.
        boolean logicHealCancel = true;
        // Si ForceCRT, se parte sin cancelar la curación
        if (forceCRT) logicHealCancel = false;

        boolean output = isCursedSpirit ? PermissionsAPI.canOutputCRT(entity) : PermissionsAPI.canOutputRCT(entity);

        if (hasTarget) {
            // With a target, healing is only considered on periodic ticks, unless ForceCRT already
            // cleared the flag.
            if (periodicCheck) logicHealCancel = false;

            boolean infinity = AIUtils.hasEffect(entity, JujutsucraftModMobEffects.INFINITY_EFFECT.get())
                    && AIUtils.hasEffect(entity, JujutsucraftModMobEffects.NEUTRALIZATION.get());
            boolean targetIsAttacking = AIUtils.getDouble(mobTarget, "skill") != 0
                    && AIUtils.getDouble(mobTarget, "Damage") > 0;

            // A target that carries DAMAGE_EFFECT, or has a skill with Damage above 0, cancels
            // healing, even on periodic or ForceCRT ticks. The exception is when the entity has
            // both INFINITY_EFFECT and NEUTRALIZATION.
            if ((AIUtils.hasEffect(mobTarget, JujutsucraftModMobEffects.DAMAGE_EFFECT.get()) || targetIsAttacking) && !infinity) {
                logicHealCancel = true;
            }
        } else {
            logicHealCancel = false;
        }

        if (!logicHealCancel) {
            // Dentro del rango de seguridad del objetivo
            if (distance < 8) {
                logicHealCancel = true;
                if (entity.m_21223_() <= maxHealth * 0.5f) logicHealCancel = false;
                if (entity.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
                    int neutralAmp = entity.m_21023_(JujutsucraftModMobEffects.NEUTRALIZATION.get())
                            ? entity.m_21124_(JujutsucraftModMobEffects.NEUTRALIZATION.get()).m_19564_()
                            : 0;
                    if (neutralAmp >= 1) logicHealCancel = false;
                }
            }
            // Vida llena: cancelar y reset ForceCRT
            if (entity.m_21223_() >= maxHealth) {
                // This check is only reached when healing was not already cancelled, so ForceCRT
                // is cleared only on ticks that would otherwise heal.
                logicHealCancel = true;
                entity.getPersistentData().m_128379_("ForceCRT", false);
            }
        }

        // For example, with a limit of 50 and a stored cnt_reverse_lim of 49, 49 + 1 >= 50 blocks
        // healing and turns off output, which also skips the neighbour scan.
        if (entity.getPersistentData().m_128459_("cnt_reverse_lim") + 1 >= limit) {
            logicHealCancel = true;
            output = false;
        }

        if (output) {
            // From here on, output means "a nearby entity qualifies". It stays false unless the
            // scan below finds one.
            output = false;
            // The scan runs only for entities tagged forge:cant_combat, or when cnt_target is 6 or
            // less.
            boolean isNonCombatOrNoTarget = entity.m_6095_()
                    .m_204039_(TagKey.m_203882_(Registries.f_256939_,
                            new ResourceLocation("forge:cant_combat")))
                    || cntT <= 6;

            if (isNonCombatOrNoTarget) {
                // The search radius is 1.5 times the entity's bounding-box width; a width of 0.6
                // gives 0.9.
                double dis = entity.m_20205_();
                List<LivingEntity> nearbyLivingEntities = EntityRetrievalUtil.getEntities(entity, (dis * 1.5),
                        (e) -> e instanceof LivingEntity && e.m_6084_() && e != entity
                                && !e.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_,
                                        new ResourceLocation("forge:not_living"))));
                for (LivingEntity nearbyLiving : nearbyLivingEntities) {
                    if (isCursedSpirit) {
                        // When LogicAttackProcedure returns true, a neighbour qualifies only if it
                        // is a Cursed Spirit. Otherwise it qualifies if it is the same kind as
                        // this entity (spirit for spirit, non-spirit for non-spirit) and is below
                        // its maximum health.
                        if (LogicAttackProcedure.execute(world, entity, nearbyLiving)) {
                            output = AIUtils.getBoolean(nearbyLiving, "CursedSpirit");
                        } else {
                            output = AIUtils.getBoolean(nearbyLiving, "CursedSpirit")
                                    && nearbyLiving.m_21223_() < nearbyLiving.m_21233_();
                        }
                    } else {
                        if (LogicAttackProcedure.execute(world, entity, nearbyLiving)) {
                            output = AIUtils.getBoolean(nearbyLiving, "CursedSpirit");
                        } else {
                            output = !AIUtils.getBoolean(nearbyLiving, "CursedSpirit")
                                    && nearbyLiving.m_21223_() < nearbyLiving.m_21233_();
                        }
                    }
                    if (output) {
                        // The first qualifying neighbour un-cancels healing, overriding the
                        // distance and full-health checks, and ends the loop.
                        logicHealCancel = false;
                        break;
                    }
                }
            }
        }

        boolean logic_heal = !logicHealCancel;

        if (logic_heal && output) {
            // Raising the counter to at least 100 before the +1 below pushes it to 101 or more, so
            // a qualifying neighbour triggers activation on this same tick.
            AIUtils.setDouble(entity, "cnt_reverse_test", Math.max(AIUtils.getDouble(entity, "cnt_reverse_test"), 100));
        }
        // The counter rises on every tick that passes the permission check. After a reset to 0,
        // activation without a neighbour needs 101 increments.
        AIUtils.addDouble(entity, "cnt_reverse_test", 1);

        if (logic_heal) {
            if (AIUtils.getDouble(entity, "cnt_reverse_test") > 100) {
                AIUtils.setDouble(entity, "cnt_reverse_test", 0);
                if (isCursedSpirit) {
                    // The press flag stops the effect from being reapplied while it is already
                    // active.
                    if (!AIUtils.getBoolean(entity, "PRESS_CRT")) {
                        // Applies MobEffects.f_19597_ with arguments 18 and 9.
                        AIUtils.addEffect(entity, MobEffects.f_19597_, 18, 9);
                        // cnt_reverse holds the effect for at least 15 tick calls before the
                        // release check below can end it.
                        AIUtils.setDouble(entity, "cnt_reverse", 15);
                        AIUtils.setBoolean(entity, "PRESS_CRT", true);
                        // For example, maximum health 1000 plus ZONE with amplifier 2 gives 1 + (1
                        // + 2) = 4, which is applied as amplifier -4. The 800 test here is strict,
                        // unlike the limit test.
                        double rctLevel = entity.m_21233_() > 800 ? 1 : 0;
                        int zoneAmp = AIUtils.hasEffect(entity, JujutsucraftModMobEffects.ZONE.get())
                                ? entity.m_21124_(JujutsucraftModMobEffects.ZONE.get()).m_19564_()
                                : 0;
                        if (entity.m_21023_(JujutsucraftModMobEffects.ZONE.get()))
                            rctLevel = rctLevel + (1 + zoneAmp);
                        entity.m_21195_(JujutsucraftModMobEffects.GUARD.get());
                        // The effect lasts Integer.MAX_VALUE ticks, so it ends only when the
                        // release block below removes it.
                        entity.m_7292_(new MobEffectInstance(
                                MobEffectsRegistry.CURSED_REVERSAL_TECHNIQUE.get(),
                                Integer.MAX_VALUE,
                                (int) (Math.round(rctLevel) * -1),
                                true, true));
                    }
                } else {
                    // Same activation as the CRT branch, but for REVERSE_CURSED_TECHNIQUE, guarded
                    // by PRESS_M.
                    if (!AIUtils.getBoolean(entity, "PRESS_M")) {
                        AIUtils.addEffect(entity, MobEffects.f_19597_, 18, 9);
                        AIUtils.setDouble(entity, "cnt_reverse", 15);
                        AIUtils.setBoolean(entity, "PRESS_M", true);
                        double rctLevel = entity.m_21233_() > 800 ? 1 : 0;
                        int zoneAmp = AIUtils.hasEffect(entity, JujutsucraftModMobEffects.ZONE.get())
                                ? entity.m_21124_(JujutsucraftModMobEffects.ZONE.get()).m_19564_()
                                : 0;
                        if (entity.m_21023_(JujutsucraftModMobEffects.ZONE.get()))
                            rctLevel = rctLevel + (1 + zoneAmp);
                        entity.m_21195_(JujutsucraftModMobEffects.GUARD.get());
                        entity.m_7292_(new MobEffectInstance(
                                JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get(),
                                Integer.MAX_VALUE,
                                (int) (Math.round(rctLevel) * -1),
                                true, true));
                    }
                }
            }
        } else if (!hasTarget) {
            // When idle with no target, the usage count drops by 0.1 per tick down to 0; going
            // from 150 to 0 takes 1500 ticks.
            AIUtils.setDouble(entity, "cnt_reverse_lim", Math.max(AIUtils.getDouble(entity, "cnt_reverse_lim") - 0.1, 0));
        }

        // PRESS_CRT is handled first; PRESS_M is only looked at when PRESS_CRT is false.
        if (AIUtils.getBoolean(entity, "PRESS_CRT")) {
            if (entity.m_21023_(MobEffectsRegistry.CURSED_REVERSAL_TECHNIQUE.get())) {
                // Each tick the effect is present adds 1, so with a limit of 50 the check above
                // blocks healing after about 49 active ticks.
                AIUtils.setDouble(entity, "cnt_reverse_lim", AIUtils.getDouble(entity, "cnt_reverse_lim") + 1);
            }
            AIUtils.setDouble(entity, "cnt_reverse", Math.max(entity.getPersistentData().m_128459_("cnt_reverse") - 1, 0));
            // The effect is released only on a non-healing tick, and only if one of these holds:
            // the minimum hold has run out, the limit has been reached, or health is full with no
            // neighbour needing healing.
            if (!logic_heal && (AIUtils.getDouble(entity, "cnt_reverse") <= 0
                    || AIUtils.getDouble(entity, "cnt_reverse_lim") >= limit
                    || (entity.m_21223_() >= maxHealth && !output))) {
                AIUtils.setDouble(entity, "cnt_reverse", 0);
                AIUtils.setBoolean(entity, "PRESS_CRT", false);
                entity.m_21195_(MobEffectsRegistry.CURSED_REVERSAL_TECHNIQUE.get());
            }
        } else {
            if (AIUtils.getBoolean(entity, "PRESS_M")) {
                if (entity.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get())) {
                    AIUtils.setDouble(entity, "cnt_reverse_lim", AIUtils.getDouble(entity, "cnt_reverse_lim") + 1);
                }
                AIUtils.setDouble(entity, "cnt_reverse", Math.max(entity.getPersistentData().m_128459_("cnt_reverse") - 1, 0));
                // Same release rule as the CRT branch, applied to the RCT effect.
                if (!logic_heal && (AIUtils.getDouble(entity, "cnt_reverse") <= 0
                        || AIUtils.getDouble(entity, "cnt_reverse_lim") >= limit
                        || (entity.m_21223_() >= maxHealth && !output))) {
                    AIUtils.setDouble(entity, "cnt_reverse", 0);
                    AIUtils.setBoolean(entity, "PRESS_M", false);
                    entity.m_21195_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get());
                }
            }
        }
    }
}
