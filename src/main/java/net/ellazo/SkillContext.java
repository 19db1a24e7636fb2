/*
 * Bundles the world, a fixed position and the acting entity for one skill invocation. Its
 * accessors keep skill state as values in the entity's persistent data: counters, phase, charge, a
 * target position and the active skill. Its attack helpers forward to JJCAttackAPI centred on the
 * captured coordinates. Because state lives on the entity, separate SkillContext objects for the
 * same entity share it.
 */
package net.ellazo;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class SkillContext {
    public final LevelAccessor world;
    public final double x, y, z;
    public final Entity entity;

    /**
     * Coordinates are copied once, so attacks stay centred here even if the entity moves later.
     * Every state accessor dereferences entity, so a null entity makes them throw.
     */
    public SkillContext(LevelAccessor world, double x, double y, double z, Entity entity) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.entity = entity;
    }

    // --- State Getters/Setters ---

    public double getTick() { return entity.getPersistentData().m_128459_("cnt1"); }
    public void setTick(double val) { entity.getPersistentData().m_128347_("cnt1", val); }
    /**
     * Reads and then writes, so the stored cnt1 value grows by val. For example, 4 plus 1 stores
     * 5.
     */
    public void addTick(double val) { setTick(getTick() + val); }

    public double getPhase() { return entity.getPersistentData().m_128459_("cnt2"); }
    public void setPhase(double val) { entity.getPersistentData().m_128347_("cnt2", val); }

    public double getCharge() { return entity.getPersistentData().m_128459_("cnt6"); }
    public void setCharge(double val) { entity.getPersistentData().m_128347_("cnt6", val); }
    /**
     * The same read-then-write pattern on cnt6. A negative val lowers the charge, and no bound is
     * applied.
     */
    public void addCharge(double val) { setCharge(getCharge() + val); }

    /**
     * Only reads the PRESS_Z flag. Nothing in this class sets it.
     */
    public boolean isKeyHeld() { return entity.getPersistentData().m_128471_("PRESS_Z"); }

    /**
     * Stores the three Vec3 components as separate doubles. getTargetPos rebuilds a new Vec3 from
     * the same keys, so a round trip gives back equal coordinates.
     */
    public void setTargetPos(Vec3 pos) {
        entity.getPersistentData().m_128347_("x_pos", pos.f_82479_);
        entity.getPersistentData().m_128347_("y_pos", pos.f_82480_);
        entity.getPersistentData().m_128347_("z_pos", pos.f_82481_);
    }

    public Vec3 getTargetPos() {
        return new Vec3(entity.getPersistentData().m_128459_("x_pos"),
                        entity.getPersistentData().m_128459_("y_pos"),
                        entity.getPersistentData().m_128459_("z_pos"));
    }

    /**
     * Writes 0 under skill only. The cnt1, cnt2 and cnt6 values and the target position keep their
     * last values.
     */
    public void finishSkill() {
        entity.getPersistentData().m_128347_("skill", 0);
    }

    // --- Attack Helpers ---

    public void executeRangeAttack(double damage, double range, double knockback, boolean unblockable) {
        JJCAttackAPI.executeRangeAttack(world, x, y, z, entity, damage, range, knockback, unblockable);
    }

    public void executeRangeAttack(double damage, double range, double knockback, boolean unblockable, boolean isPhysical) {
        JJCAttackAPI.executeRangeAttack(world, x, y, z, entity, damage, range, knockback, unblockable, isPhysical);
    }

    public void executeBlockDestruction(double blockRange, double blockDamage, double knockback, boolean isFlaming) {
        JJCAttackAPI.executeBlockDestruction(world, x, y, z, entity, blockRange, blockDamage, knockback, isFlaming);
    }
    
    // Composite helper
    public void executeFullAttack(double damage, double range, double knockback, double blockDamage, boolean unblockable, boolean isFlaming) {
        // Defaults isPhysical to true.
        executeFullAttack(damage, range, knockback, blockDamage, unblockable, isFlaming, true);
    }

    public void executeFullAttack(double damage, double range, double knockback, double blockDamage, boolean unblockable, boolean isFlaming, boolean isPhysical) {
        // The entity attack runs before block destruction. range is reused as the block range, so
        // both effects cover the same radius.
        executeRangeAttack(damage, range, knockback, unblockable, isPhysical);
        executeBlockDestruction(range, blockDamage, knockback, isFlaming);
    }
}
