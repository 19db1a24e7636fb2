package net.ellazo.ai;

import java.util.UUID;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class AIUtils {

    /**
     * Fixed UUID that identifies this one modifier, so each call finds and replaces the earlier
     * one instead of adding a second; changing it means modifiers added under the old id are no
     * longer removed here.
     */
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("03e21683-d410-4e22-b545-9b1cf3c47ebb");

    /**
     * Adds or updates a speed multiplier modifier on the entity's attributes.
     * @param entity The entity to modify.
     * @param speedMultiplier The amount of speed to add (e.g., 0.35 for +35%).
     */
    public static void setSpeedAttribute(Entity entity, double speedMultiplier) {
        // Entities that are not LivingEntity are ignored without error.
        if (entity instanceof LivingEntity living) {
            AttributeInstance attribute = living.m_21051_(Attributes.f_22279_);
            // Removal runs before the positive check, so a multiplier of 0 or below just clears
            // any earlier boost and adds nothing.
            if (attribute != null) {
                // Remove the old modifier to prevent stacking
                attribute.m_22120_(SPEED_MODIFIER_UUID);

                // Add the new modifier
                if (speedMultiplier > 0) {
                    // MULTIPLY_BASE adds base times amount, e.g. a base of 0.25 with 0.35 adds
                    // 0.0875, giving 0.3375 before other modifiers.
                    AttributeModifier speedBoost = new AttributeModifier(
                            SPEED_MODIFIER_UUID,
                            "AI Speed Boost",
                            speedMultiplier,
                            AttributeModifier.Operation.MULTIPLY_BASE
                    );
                    attribute.m_22118_(speedBoost);
                }
            }
        }
    }

    /**
     * Removes the custom speed modifier and the speed effect.
     * @param entity The entity to reset.
     */
    public static void removeSpeedAttribute(Entity entity) {
        if (entity instanceof LivingEntity living) {
            AttributeInstance attribute = living.m_21051_(Attributes.f_22279_);
            if (attribute != null) {
                attribute.m_22120_(SPEED_MODIFIER_UUID);
            }
            // Also remove the speed effect if present
            if (living.m_21023_(MobEffects.f_19596_)) {
                living.m_21195_(MobEffects.f_19596_);
            }
        }
    }

    /**
     * Sets the entity's damage modifier in persistent data.
     * @param entity The entity to modify.
     * @param damageMultiplier The multiplier (e.g., 1.5 for +50% damage).
     */
    public static void setDamageModifier(Entity entity, float damageMultiplier) {
        if (entity instanceof LivingEntity living) {
            // Zero or negative removes the key instead of storing it, so the key's absence, not a
            // stored zero, marks no modifier.
            if (damageMultiplier > 0) {
                // Whatever reads the damage multiplier must use this exact key; renaming it here
                // breaks that link.
                living.getPersistentData().m_128350_("jjcmod.mod.damage", damageMultiplier);
            } else {
                living.getPersistentData().m_128473_("jjcmod.mod.damage");
            }
        }
    }

    // --- Entity Data Management Methods (DoubleTag/BooleanTag/String) ---

    public static double getDouble(Entity entity, String key) {
        return entity.getPersistentData().m_128459_(key);
    }

    public static void setDouble(Entity entity, String key, double value) {
        entity.getPersistentData().m_128347_(key, value);
    }

    public static void addDouble(Entity entity, String key, double amount) {
        // Read-modify-write: a missing key starts from whatever getDouble returns for it.
        double current = getDouble(entity, key);
        setDouble(entity, key, current + amount);
    }

    public static boolean getBoolean(Entity entity, String key) {
        return entity.getPersistentData().m_128471_(key);
    }

    public static void setBoolean(Entity entity, String key, boolean value) {
        entity.getPersistentData().m_128379_(key, value);
    }

    // Convenience aliases for common AI flags
    public static boolean getFlag(Entity entity, String key) {
        return getBoolean(entity, key);
    }

    public static void setFlag(Entity entity, String key, boolean value) {
        setBoolean(entity, key, value);
    }

    public static String getString(Entity entity, String key) {
        return entity.getPersistentData().m_128461_(key);
    }

    public static void setString(Entity entity, String key, String value) {
        entity.getPersistentData().m_128359_(key, value);
    }

    // --- Skill & Cooldown Management ---

    /**
     * Sets the currently active skill for the entity.
     * @param entity The entity.
     * @param skillId The ID of the skill (0 for none).
     */
    public static void setSkill(Entity entity, double skillId) {
        // Skill is stored as a double under "skill"; callers compare it with 0.0 to mean no active
        // skill.
        setDouble(entity, "skill", skillId);
    }

    /**
     * Checks if the entity has a specific mob effect.
     */
    public static boolean hasEffect(Entity entity, MobEffect effect) {
        if (entity instanceof LivingEntity living) {
            return living.m_21023_(effect);
        }
        return false;
    }

    /**
     * Adds a mob effect to a LivingEntity.
     */
    public static void addEffect(Entity entity, MobEffect effect, int duration, int amplifier) {
        if (entity instanceof LivingEntity living && !living.m_9236_().m_5776_()) {
            // The two false flags make the instance non-ambient and hidden, so no particles or
            // icon are shown for it.
            MobEffectInstance effectInstance = new MobEffectInstance(effect, duration, amplifier, false, false);
            living.m_7292_(effectInstance);
        }
    }

    /**
     * Removes a mob effect from a LivingEntity.
     */
    public static void removeEffect(Entity entity, MobEffect effect) {
        if (entity instanceof LivingEntity living && !living.m_9236_().m_5776_()) {
            living.m_21195_(effect);
        }
    }

    /**
     * Applies the standard skill cooldown.
     * @param entity The entity.
     * @param ticks The duration of the cooldown.
     */
    public static void applyCooldown(Entity entity, int ticks) {
        addEffect(entity, JujutsucraftModMobEffects.COOLDOWN_TIME.get(), ticks, 0);
    }

    /**
     * Applies the combat skill cooldown.
     * @param entity The entity.
     * @param ticks The duration of the cooldown.
     */
    public static void applyCombatCooldown(Entity entity, int ticks) {
        addEffect(entity, JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get(), ticks, 0);
    }

    /**
     * Applies the Cursed Technique effect.
     */
    public static void applyCursedTechnique(Entity entity) {
        // Effectively permanent duration
        addEffect(entity, JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), Integer.MAX_VALUE, 0);
    }

    /**
     * Gets the entity's health ratio.
     * @param entity The entity.
     * @return a float between 0.0 and 1.0.
     */
    public static float getHealthRatio(Entity entity) {
        if (entity instanceof LivingEntity living) {
            // Denominator is floored at 1 so a zero maximum cannot divide by zero; e.g. 15 of 20
            // gives 0.75.
            return living.m_21223_() / Math.max(1f, living.m_21233_());
        }
        // Non-living entities report 0, the same as an entity with no health.
        return 0f;
    }

    /**
     * Sets the skill, applies the Cursed Technique effect and optionally a cooldown.
     * @param entity The mob casting the skill.
     * @param skillId The ID of the skill to cast.
     * @param cooldownTicks The duration of the cooldown in ticks (0 or less for no cooldown).
     * @param isCombatCooldown If true, uses the combat cooldown effect.
     */
    public static void castSkill(Entity entity, double skillId, int cooldownTicks, boolean isCombatCooldown) {
        // The skill id and the technique effect are always applied; the cooldown only when
        // cooldownTicks is above 0.
        setSkill(entity, skillId);
        applyCursedTechnique(entity);

        if (cooldownTicks > 0) {
            if (isCombatCooldown) {
                applyCombatCooldown(entity, cooldownTicks);
            } else {
                applyCooldown(entity, cooldownTicks);
            }
        }
    }
}
