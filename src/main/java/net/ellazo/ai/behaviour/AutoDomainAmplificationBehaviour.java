/*
 * Switches on domain amplification for an entity that has permission, whose target has the
 * infinity effect, and which does not already have domain amplification. The start check reads the
 * target through BrainUtils. Start then calls KeyDomainAmplificationOnKeyPressedProcedure with the
 * entity. Because shouldKeepRunning returns false, each run ends right after start.
 */
package net.ellazo.ai.behaviour;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.ellazo.PermissionsAPI;
import net.ellazo.ai.AIUtils;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.KeyDomainAmplificationOnKeyPressedProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;
import net.tslat.smartbrainlib.util.BrainUtils;

public class AutoDomainAmplificationBehaviour<E extends LivingEntity> extends ExtendedBehaviour<E> {

    public AutoDomainAmplificationBehaviour() {
        noTimeout();
    }

    @Override
    protected List<Pair<MemoryModuleType<?>, MemoryStatus>> getMemoryRequirements() {
        return List.of(
                Pair.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT)
        );
    }

    @Override
    protected boolean m_6114_(ServerLevel level, E entity) {
        // Permission is checked first, so entities without it never reach the target lookup.
        if(!PermissionsAPI.canUseDomainAmplification(entity)) return false;

        LivingEntity target = BrainUtils.getTargetOfEntity(entity);
        if(target != null) {
            if(AIUtils.hasEffect(target, JujutsucraftModMobEffects.INFINITY_EFFECT.get())) {
                // Returns false while amplification is active, so the procedure is not run again
                // while the effect lasts. With no target, or a target without infinity, the result
                // is also false.
                return !AIUtils.hasEffect(entity, JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get());
            }
        }

        return false;
    }

    @Override
    protected boolean shouldKeepRunning(E entity) { return false; }

    @Override
    protected void start(E entity) {
        KeyDomainAmplificationOnKeyPressedProcedure.execute(entity);
    }
}
