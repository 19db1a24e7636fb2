/*
 * Wraps one entity and reads and writes the persistent-data counters, flags and skill id that the
 * mob AI shares, passing every storage and effect call on to AIUtils. The constructor keeps two
 * views of the same object: entity for any living entity, and mob only when it is a Mob, so target
 * and navigation calls return null or do nothing for non-mobs. Callers should check isValid first,
 * because most other methods hand entity straight on and entity is null for a non-living input.
 * Timers live under cnt_x, cnt_guard, cnt_backstep and cnt_rest, and a skill value of 0 means no
 * skill is in progress.
 */
package net.ellazo.ai;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class MobAIContext {
    public final LivingEntity entity;
    public final Mob mob;

    public MobAIContext(Entity entity) {
        // Null for non-living input; isValid is the only method here that tests it before use.
        this.entity = entity instanceof LivingEntity ? (LivingEntity) entity : null;
        this.mob = entity instanceof Mob ? (Mob) entity : null;
    }

    public boolean isValid() {
        return entity != null && entity.m_6084_();
    }

    // --- Target Management ---

    public LivingEntity getTarget() {
        return mob != null ? mob.m_5448_() : null;
    }

    public boolean hasTarget() {
        return getTarget() != null;
    }

    public double getDistanceToTarget() {
        // With no target this returns 99.0 rather than failing, so a "closer than N" check is
        // simply false.
        return hasTarget() ? entity.m_20270_(getTarget()) : 99.0;
    }

    public double getTargetTicks() {
        return AIUtils.getDouble(entity, "cnt_target");
    }

    public boolean hasTargetFor(double ticks) {
        // The comparison is strict, so hasTargetFor(20) needs cnt_target above 20, not equal to
        // it.
        return hasTarget() && getTargetTicks() > ticks;
    }

    // --- Timers and State ---

    // Action Timer (cnt_x)
    public boolean isReadyForSkill(double threshold) {
        // Increment timer
        AIUtils.addDouble(entity, "cnt_x", 1.0);

        // Check if time is up AND we are not currently in the middle of a skill (skill == 0)
        if (AIUtils.getDouble(entity, "cnt_x") > threshold && getSkill() == 0.0) {
            // The counter grows on every call, even while a skill is running, and is zeroed only
            // when it fires. With threshold 10 and skill 0, the eleventh call in a row returns
            // true (11 > 10). A counter that passed the threshold during a skill fires on the
            // first call after the skill returns to 0.
            resetActionTimer();
            return true;
        }
        return false;
    }

    // Overloaded common check
    public boolean isReadyForSkill() {
        return isReadyForSkill(10.0);
    }

    public void resetActionTimer() {
        AIUtils.setDouble(entity, "cnt_x", 0.0);
    }

    public void skipActionTimer(double newTimerValue) {
        AIUtils.setDouble(entity, "cnt_x", newTimerValue);
    }

    // Guard State (cnt_guard)
    public double getGuardTimer() {
        return AIUtils.getDouble(entity, "cnt_guard");
    }

    public void setGuardTimer(double ticks) {
        AIUtils.setDouble(entity, "cnt_guard", ticks);
    }

    public void decrementGuardTimer() {
        // Clamped at zero, so calling this every tick on an idle timer leaves it at 0 rather than
        // going negative.
        setGuardTimer(Math.max(getGuardTimer() - 1, 0));
    }

    // Backstep/Dash State (cnt_backstep)
    public double getBackstepTimer() {
        return AIUtils.getDouble(entity, "cnt_backstep");
    }

    public void setBackstepTimer(double ticks) {
        AIUtils.setDouble(entity, "cnt_backstep", ticks);
    }

    public void decrementBackstepTimer() {
        setBackstepTimer(Math.max(getBackstepTimer() - 1, 0));
    }

    /**
     * Sets the state for a backstep, used to move the entity away from its target.
     * @param ticks The duration of the backstep.
     */
    public void triggerBackstep(int ticks) {
        setFlag("PRESS_S", true);
        setBackstepTimer(ticks);
        // Stopping the current path keeps pathfinding from pulling against the backstep. Non-mob
        // entities only get the flag and the timer.
        if (mob != null) mob.m_21573_().m_26573_(); // Stop navigation immediately
    }

    // Rest Timer (cnt_rest)
    public double getRestTimer() {
        return AIUtils.getDouble(entity, "cnt_rest");
    }

    public void setRestTimer(double ticks) {
        AIUtils.setDouble(entity, "cnt_rest", ticks);
    }

    public void incrementRestTimer() {
        AIUtils.addDouble(entity, "cnt_rest", 1.0);
    }

    // --- Skill & Cooldown Management ---

    public double getSkill() {
        return AIUtils.getDouble(entity, "skill");
    }

    public void castSkill(double skillId, int cooldownTicks, boolean isCombatCooldown) {
        AIUtils.castSkill(entity, skillId, cooldownTicks, isCombatCooldown);
    }

    // Overloaded common short-cooldown cast
    public void castSkill(double skillId, int cooldownTicks) {
        // This short form always uses the standard cooldown effect, never the combat one.
        castSkill(skillId, cooldownTicks, false);
    }

    public boolean hasCombatCooldown() {
        return AIUtils.hasEffect(entity, JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
    }

    public boolean hasStandardCooldown() {
        return AIUtils.hasEffect(entity, JujutsucraftModMobEffects.COOLDOWN_TIME.get());
    }

    // --- Animation/Flag Control ---

    public void setFlag(String flag, boolean value) {
        AIUtils.setBoolean(entity, flag, value);
    }

    public boolean getFlag(String flag) {
        return AIUtils.getBoolean(entity, flag);
    }

    public boolean isFirstSpawn() {
        // Acts as a one-shot latch. The first call on an entity returns true and stores
        // flag_start, and every later call returns false while that stored flag remains.
        if (!getFlag("flag_start")) {
            setFlag("flag_start", true);
            return true;
        }
        return false;
    }

    // --- Misc Utility ---

    public boolean isTargetAttacking() {
        if (!hasTarget()) return false;
        LivingEntity target = getTarget();

        // All three must hold on the target: a nonzero skill, a positive Damage value and the
        // attack flag. Missing keys read as 0 or false, so a target without them counts as not
        // attacking.
        return AIUtils.getDouble(target, "skill") != 0.0 &&
                AIUtils.getDouble(target, "Damage") > 0.0 &&
                AIUtils.getBoolean(target, "attack");
    }

    public void applyBaseStats(int strengthAmp, int resistanceAmp) {
        // The multiplier grows with the square root of the amplifier: 0 gives 1.0, 1 gives 1.35,
        // and 4 gives 1.7. A negative amplifier makes the result NaN; NaN > 0 is false, so
        // setDamageModifier removes the key instead.
        float damageMult = 1f + (float)Math.sqrt(strengthAmp) * 0.35f;
        AIUtils.setDamageModifier(entity, damageMult);

        // Remove vanilla strength
        if (entity.m_21023_(MobEffects.f_19600_)) {
            entity.m_21195_(MobEffects.f_19600_);
        }

        // Resistance is added only when it is absent, so an existing resistance effect of any
        // level is left untouched.
        if (!AIUtils.hasEffect(entity, MobEffects.f_19606_)) {
            AIUtils.addEffect(entity, MobEffects.f_19606_, Integer.MAX_VALUE, resistanceAmp);
        }
    }
}
