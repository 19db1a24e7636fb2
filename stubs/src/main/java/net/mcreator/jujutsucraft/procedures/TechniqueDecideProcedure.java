// Stand-in for Jujutsu Craft: stores the decided slot, name, cost, passive and physical flags in the player variables and syncs them.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.*;
import net.minecraft.world.entity.*;

public class TechniqueDecideProcedure {
    public static void execute(Entity entity, boolean passive, boolean physical, double cost, double playerCT, double playerSelect, String name) {
        if (entity == null) return;
        entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            vars.PlayerSelectCurseTechnique = playerSelect;
            vars.PlayerSelectCurseTechniqueName = name;
            vars.PlayerSelectCurseTechniqueCost = cost;
            vars.PlayerSelectCurseTechniqueCostOrgin = cost;
            vars.PassiveTechnique = passive;
            vars.PhysicalAttack = physical;
            vars.noChangeTechnique = false;
            vars.syncPlayerVariables(entity);
        });
    }
}
