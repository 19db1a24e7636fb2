/*
 * Runs two sensors for one server tick each and reads what they leave in brain memory.
 * ProjectileSensor is fed one arrow moving toward the mob and one moving away, and
 * DodgeAndInterruptBehaviour must react to the incoming one on that same tick.
 * NearbyLivingEntitySensor and AttackTargetSensor feed SetAttackTarget, which copies the sensed
 * entity into the brain's target.
 */
package net.ellazo.ai.sensor;

import static net.ellazo.ai.AddonMob.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.mojang.datafixers.util.Pair;
import net.ellazo.ai.AddonMob;
import net.ellazo.ai.behaviour.DodgeAndInterruptBehaviour;
import net.minecraft.server.StandInGame;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.Vec3;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;
import net.tslat.smartbrainlib.api.core.sensor.vanilla.NearbyLivingEntitySensor;
import net.tslat.smartbrainlib.util.BrainUtils;
import net.welnofen.MemoryTypesRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SensorTest {
    /** The addon's own target picker: the nearest attackable becomes the attack target. */
    static class SetAttackTarget extends ExtendedBehaviour<AddonMob> {
        @Override
        protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements() {
            // The behaviour can only start on a tick when this memory holds a value.
            return List.of(Pair.of(MemoryModuleType.f_148194_, MemoryStatus.VALUE_PRESENT));
        }

        @Override
        protected void start(AddonMob mob) { BrainUtils.setTargetOfEntity(mob, BrainUtils.getMemory(mob, MemoryModuleType.f_148194_)); }
    }

    @AfterEach
    void discard() { discardAll(); }

    private static Arrow arrow(AddonMob mob, double dx, double speed) {
        // Places the arrow dx away from the mob along the first coordinate read from it, and gives
        // it velocity only on that same component. With dx 8 and speed -1 the gap shrinks; with dx
        // 3 and speed +1 it grows.
        Arrow arrow = add(EntityType.ARROW.create(LEVEL), mob.m_20185_() + dx, 1, mob.m_20189_());
        arrow.m_20256_(new Vec3(speed, 0, 0));
        return arrow;
    }

    @Test
    void anArrowFlyingAtTheMobIsAnIncomingAttackThatItBackstepsFromAndOneFlyingAwayIsNot() {
        AddonMob target = spawn(PLAIN, 20, 0, List.of(), List.of());
        AddonMob mob = spawn(PLAIN, 0, 0, List.of(new ProjectileSensor<>()), List.of(), new DodgeAndInterruptBehaviour<>());
        BrainUtils.setTargetOfEntity(mob, target);
        Arrow incoming = arrow(mob, 8, -1);
        // This arrow is closer but moving away, so it must not be counted.
        arrow(mob, 3, 1);

        StandInGame.get().tick();
        // The memory holds exactly the one approaching arrow, not both.
        assertEquals(List.of(incoming), BrainUtils.getMemory(mob, MemoryTypesRegistry.JJC_INCOMING_ATTACKS.get()));
        Vec3 motion = mob.m_20184_();
        // Two motion components are checked exactly; the third only by magnitude 1.5, since the
        // test leaves its sign open.
        assertEquals(-1.2, motion.f_82481_, 1e-9);
        assertEquals(0.3, motion.f_82480_, 1e-9);
        assertEquals(1.5, Math.abs(motion.f_82479_), 1e-9);
        // cnt_backstep reads 20 after the single tick, and the PRESS_S check fails.
        assertEquals(20, mob.getPersistentData().m_128459_("cnt_backstep"));
        assertFalse(mob.getPersistentData().m_128471_("PRESS_S"));
    }

    @Test
    void aCursedSpiritsAttackTargetIsTheNearestEntityLogicAttackAcceptsNotAnotherSpirit() {
        AddonMob spirit = spawn(PLAIN, 0, 0, List.of(new NearbyLivingEntitySensor<>(), new AttackTargetSensor<>()), List.of(new SetAttackTarget()));
        // The fellow spirit is nearer (2 away) than the human (5 away), so picking the human shows
        // that another CursedSpirit is skipped rather than that distance decides.
        AddonMob fellow = spawn(PLAIN, 2, 0, List.of(), List.of()), human = spawn(PLAIN, 5, 0, List.of(), List.of());
        spirit.getPersistentData().m_128379_("CursedSpirit", true);
        fellow.getPersistentData().m_128379_("CursedSpirit", true);

        StandInGame.get().tick();
        assertSame(human, BrainUtils.getTargetOfEntity(spirit));
        // The brain's target and m_5448_ must both name the same human.
        assertSame(human, spirit.m_5448_());
    }
}
