// Stand-in for Minecraft 1.20.1: an entity: id, type, position, rotation, motion, riding, persistent data, capabilities.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity implements Nameable, ICapabilityProvider {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final EntityType<?> type;
    protected Level level;
    private int id = NEXT_ID.getAndIncrement();
    public int f_19797_;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_, f_19860_;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, sprinting, shiftKeyDown, removed;
    private int airSupply = 300;
    @Nullable private Entity vehicle;
    private final RandomSource random = RandomSource.create();
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<Capability<?>, LazyOptional<?>> capabilities = new HashMap<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public void setId(int id) { this.id = id; }
    public CompoundTag getPersistentData() { return persistentData; }
    public RandomSource m_217043_() { return random; }

    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return (LazyOptional<T>) capabilities.computeIfAbsent(cap, c -> LazyOptional.of(c.attachTo(this)));
    }

    // --- name ---
    public Component getName() { return Component.m_237113_(type.getName()); }
    @Override public Component m_5446_() { return getName(); }

    // --- position, rotation, size ---
    public final double m_20185_() { return x; }
    public final double m_20186_() { return y; }
    public final double m_20189_() { return z; }
    public final Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Places the entity without interpolation from its old position. */
    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
    }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public void m_5616_(float yHeadRot) { }
    public void m_5618_(float yBodyRot) { }

    public float m_20205_() { return type.getWidth(); }
    public float m_20206_() { return type.getHeight(); }
    public float getEyeHeight() { return m_20206_() * 0.85f; }

    public final AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 d = target.m_82546_(anchor.apply(this));
        double horizontal = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
        m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, horizontal)));
        // Yaw is not wrapped, so it can run from -270 to 90 (a target straight at -x with dz just
        // below zero gives about -270), unlike Minecraft, which wraps it into -180 to 180 (90
        // there).
        m_146922_((float) Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90.0f);
        m_5616_(yRot);
        f_19860_ = xRot;
        f_19859_ = yRot;
    }

    public double m_20280_(Entity other) { return m_20182_().distanceToSqr(other.m_20182_()); }
    public double m_20238_(Vec3 pos) { return m_20182_().distanceToSqr(pos); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    // --- motion and state ---
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public boolean m_20096_() { return onGround; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Any LiquidBlock at the feet block counts here; Minecraft's isInWater counts water only.
     */
    public boolean m_20072_() { return level.m_8055_(m_20183_()).m_60734_() instanceof LiquidBlock; }
    public int m_20146_() { return airSupply; }
    public boolean m_5833_() { return false; }

    // --- riding ---
    @Nullable public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    /**
     * Sets the vehicle with no check and adds no passenger, unlike Minecraft, which returns
     * whether riding started and can refuse.
     */
    public void startRiding(Entity vehicle) { this.vehicle = vehicle; }
    public void m_8127_() { vehicle = null; }

    // --- life ---
    public boolean m_6084_() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }
    public void m_6074_() { m_146870_(); }
    public boolean hurt(DamageSource source, float amount) { return false; }

    /** One game tick: remembers the old position, moves by the motion (with friction and, unless flying, gravity). */
    public void tick() {
        f_19797_++;
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        boolean eyesInLiquid = level.m_8055_(BlockPos.m_274561_(x, y + getEyeHeight(), z)).m_60734_() instanceof LiquidBlock;
        airSupply = eyesInLiquid ? airSupply - 1 : Math.min(300, airSupply + 4);
        Vec3 motion = deltaMovement;
        if (!isNoGravity() && !onGround && !m_20072_()) motion = motion.add(0, -0.08, 0);
        double nx = x + motion.f_82479_, ny = y + motion.f_82480_, nz = z + motion.f_82481_;
        // Only the block at the new position is tested, so sideways motion is never blocked and a
        // fall snaps to that block's top, unlike Minecraft, which collides the whole box;
        // Minecraft's base Entity.tick does not move the entity at all.
        if (level.m_8055_(BlockPos.m_274561_(nx, ny, nz)).isSolid() && motion.f_82480_ <= 0) {
            ny = Math.floor(ny) + 1;
            motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
        }
        setPos(nx, ny, nz);
        onGround = level.m_8055_(BlockPos.m_274561_(nx, ny - 0.01, nz)).isSolid();
        double friction = isNoGravity() ? 0.99 : onGround ? 0.6 : 0.91;
        motion = new Vec3(motion.f_82479_ * friction, motion.f_82480_ * (isNoGravity() ? 0.99 : 0.98), motion.f_82481_ * friction);
        deltaMovement = motion.m_82556_() < 1.0E-6 ? Vec3.ZERO : motion;
    }

    /**
     * Always false and cannot be set, unlike Minecraft, where setNoGravity changes it.
     */
    public boolean isNoGravity() { return false; }

    @Override public String toString() { return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + "]"; }
}
