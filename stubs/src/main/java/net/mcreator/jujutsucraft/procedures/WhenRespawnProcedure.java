// Stand-in for Jujutsu Craft: a player respawns with full cursed energy.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class WhenRespawnProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            vars.PlayerCursePower = vars.PlayerCursePowerMAX;
            vars.syncPlayerVariables(entity);
        });
    }
}
