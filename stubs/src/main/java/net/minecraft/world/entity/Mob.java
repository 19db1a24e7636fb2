// Stand-in for Minecraft 1.20.1: a mob: attack target, navigation, and its server AI step each tick.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation(this);
    @Nullable private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public PathNavigation m_21573_() { return navigation; }
    @Nullable public LivingEntity m_5448_() { return target; }
    public void setTarget(@Nullable LivingEntity target) { this.target = target; }

    /** The mob's own AI step (SmartBrainLib mobs tick their brain here). */
    protected void customServerAiStep() {
    }

    @Override
    public void tick() {
        super.tick();
        if (!level.f_46443_ && m_6084_()) {
            // Runs before navigation here, whereas Minecraft ticks navigation first.
            customServerAiStep();
            navigation.tick();
        }
    }
}
