// Stand-in for Minecraft 1.20.1: an effect on an entity with its remaining duration (-1: infinite) and amplifier.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect getEffect() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean isInfiniteDuration() { return duration == -1; }

    /** Takes a stronger or longer instance of the same effect; true if anything changed. */
    public boolean update(MobEffectInstance other) {
        // A weaker but longer instance is discarded; vanilla keeps it hidden and resumes it when
        // this one ends.
        if (other.amplifier > amplifier || (other.amplifier == amplifier && (other.isInfiniteDuration() || (!isInfiniteDuration() && other.duration > duration)))) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        return false;
    }

    /** Applies the effect if this tick is one of its ticks, counts down; false once it has run out. */
    public boolean tick(LivingEntity entity) {
        if (duration > 0 || isInfiniteDuration()) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            if (duration > 0) duration--;
        }
        return duration != 0;
    }

    @Override public String toString() { return effect + " x" + (amplifier + 1) + ", Duration: " + duration; }
}
