/*
 * Makes an entity flagged CursedSpirit run from a target that is judged lethal. A target is lethal
 * if it is the Mahoraga entity, holds the Sword of Extermination, or holds an item whose
 * CursePower tag value is negative. The start check picks a flee position within 16 blocks of the
 * target, and start writes it as the walk target. Each tick, the entity faces the target and, when
 * close, backsteps and picks a new flee position. The shared field runPos carries the flee
 * position between these calls, and stop clears it.
 */
package net.ellazo.ai.behaviour;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.ellazo.ai.AIUtils;
import net.mcreator.jujutsucraft.entity.EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.procedures.RotateEntityProcedure;
import net.mcreator.jujutsucraft.procedures.WhenBackStepProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;
import net.tslat.smartbrainlib.util.BrainUtils;

/**
 * Si un Cursed Spirit tiene como objetivo a Mahoraga o a una entidad que empuña la
 * Sword of Extermination o un arma con CursePower negativo, se aleja de él y, cuando
 * está cerca, retrocede con WhenBackStepProcedure.
 */
public class KiteLethalTargetBehaviour<E extends PathfinderMob> extends ExtendedBehaviour<E> {

    /**
     * Null means no flee position was found; the start check and shouldKeepRunning both fail in
     * that case.
     */
    private Vec3 runPos = null;

    public KiteLethalTargetBehaviour() {
        noTimeout();
    }

    @Override
    protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements() {
        // The behaviour starts only while the memory MemoryModuleType.f_26372_ holds a value.
        return List.of(Pair.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT));
    }

    @Override
    protected boolean m_6114_(ServerLevel level, E entity) {
        if (!entity.getPersistentData().m_128471_("CursedSpirit")) return false;
        // casteando: no se mueve
        if (AIUtils.getDouble(entity, "skill") != 0) return false;
        LivingEntity target = BrainUtils.getTargetOfEntity(entity);
        if (target == null) return false;

        boolean isLethal = false;
        ItemStack mainHand = target.m_21205_();
        if (mainHand.m_41720_() == JujutsucraftModItems.SWORD_OF_EXTERMINATION.get()) {
            isLethal = true;
        } else if (mainHand.m_41782_() && mainHand.m_41783_().m_128459_("CursePower") < 0) {
            isLethal = true;
        }
        if (target instanceof EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity) {
            isLethal = true;
        }

        // The distance is squared, so 256 means within 16 blocks.
        if (isLethal && entity.m_20280_(target) < 256) {
            // Picks a random position away from the target's position, using 16 and 7 as the
            // horizontal and vertical ranges; a null result means the behaviour does not start.
            runPos = DefaultRandomPos.m_148407_(entity, 16, 7, target.m_20182_());
            return runPos != null;
        }
        return false;
    }

    @Override
    protected boolean shouldKeepRunning(E entity) {
        LivingEntity target = BrainUtils.getTargetOfEntity(entity);
        // The behaviour keeps fleeing while the entity is more than 2 blocks (squared 4) from
        // runPos and the target is within 16 blocks. It also ends as soon as the entity's skill
        // becomes nonzero.
        return runPos != null && target != null
                && entity.m_20238_(runPos) > 4
                && entity.m_20280_(target) < 256
                && AIUtils.getDouble(entity, "skill") == 0;
    }

    @Override
    protected void start(E entity) {
        // The entity walks to runPos at speed 1.5, with a close-enough distance of 0.
        BrainUtils.setMemory(entity, MemoryModuleType.f_26370_, new WalkTarget(runPos, 1.5F, 0));
    }

    @Override
    protected void tick(E entity) {
        super.tick(entity);
        LivingEntity target = BrainUtils.getTargetOfEntity(entity);
        if (target == null) return;

        // The entity aims at the target's mid-height, computed as its Y plus half its height.
        RotateEntityProcedure.execute(
                target.m_20185_(),
                target.m_20186_() + target.m_20206_() / 2,
                target.m_20189_(),
                entity
        );

        // Retroceso si el objetivo está cerca, el mob está en el suelo y cnt_backstep ha llegado a cero
        if (entity.m_20280_(target) < 64.0 && entity.m_20096_()
                && AIUtils.getDouble(entity, "cnt_backstep") <= 0) {
            // PRESS_S is true only for the duration of the WhenBackStepProcedure call.
            AIUtils.setBoolean(entity, "PRESS_S", true);
            WhenBackStepProcedure.execute(entity.m_9236_(), entity);
            AIUtils.setBoolean(entity, "PRESS_S", false);
            AIUtils.setDouble(entity, "cnt_backstep", 15);
            runPos = DefaultRandomPos.m_148407_(entity, 16, 7, target.m_20182_());
            // If no new position is found, the old walk target stays, but runPos is now null, so
            // shouldKeepRunning ends the behaviour.
            if (runPos != null) {
                BrainUtils.setMemory(entity, MemoryModuleType.f_26370_, new WalkTarget(runPos, 1.5F, 0));
            }
        }
    }

    @Override
    protected void stop(E entity) {
        runPos = null;
    }
}
