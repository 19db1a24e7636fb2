// Stand-in for Jujutsu Craft: after a technique is chosen: the selection goes back to slot 0, unnamed.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class SelectedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            vars.PlayerSelectCurseTechnique = 0;
            vars.PlayerSelectCurseTechniqueName = "";
            vars.syncPlayerVariables(entity);
        });
    }
}
