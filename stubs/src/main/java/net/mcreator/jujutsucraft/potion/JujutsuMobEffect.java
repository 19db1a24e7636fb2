// Stand-in for Jujutsu Craft: its status effects; one with procedures runs one each tick and (optionally) one when it ends.
package net.mcreator.jujutsucraft.potion;

import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.LevelAccessor;

public class JujutsuMobEffect extends MobEffect {
    public interface Procedure {
        void execute(LevelAccessor world, double x, double y, double z, Entity entity);
    }

    private final String name;
    private final Procedure onTick, onEnd;

    public JujutsuMobEffect(String name, Procedure onTick, Procedure onEnd) {
        super(MobEffectCategory.NEUTRAL, 0x000000);
        this.name = name;
        this.onTick = onTick;
        this.onEnd = onEnd;
    }

    @Override public String toString() { return "effect.jujutsucraft." + name; }
    @Override public boolean m_6584_(int duration, int amplifier) { return onTick != null; }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        onTick.execute(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
    }

    @Override
    public void removeAttributeModifiers(LivingEntity entity, int amplifier) {
        if (onEnd != null) onEnd.execute(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
    }
}
