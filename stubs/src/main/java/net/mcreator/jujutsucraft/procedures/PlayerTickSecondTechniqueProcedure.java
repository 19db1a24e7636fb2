// Stand-in for Jujutsu Craft: each player tick: the second technique is only granted by states not modelled here, so it is cleared.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class PlayerTickSecondTechniqueProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            if (vars.SecondTechnique || vars.PlayerCurseTechnique2 != 0) {
                vars.PlayerCurseTechnique2 = 0;
                vars.SecondTechnique = false;
                vars.syncPlayerVariables(entity);
            }
        });
    }
}
