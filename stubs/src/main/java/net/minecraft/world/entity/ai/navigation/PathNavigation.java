// Stand-in for Minecraft 1.20.1: walks a mob in a straight line towards a target position.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    @Nullable private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        // Always true here, while vanilla returns false when no path is found.
        return true;
    }

    public void m_26573_() { target = null; }

    public void tick() {
        if (target == null) return;
        Vec3 offset = target.m_82546_(mob.m_20182_());
        Vec3 flat = new Vec3(offset.f_82479_, 0, offset.f_82481_);
        if (flat.length() < 0.5) {
            target = null;
            return;
        }
        double speed = mob.m_21051_(Attributes.f_22279_).m_22135_() * speedModifier * 0.25;
        Vec3 step = flat.m_82541_().m_82490_(Math.min(speed, flat.length()));
        mob.m_20256_(new Vec3(step.f_82479_, mob.m_20184_().f_82480_, step.f_82481_));
    }
}
