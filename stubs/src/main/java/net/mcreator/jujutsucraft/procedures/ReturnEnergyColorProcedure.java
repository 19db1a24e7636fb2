// Stand-in for Jujutsu Craft: the colour id of an entity's cursed energy, by its technique. Technique 1: 1 (blue), 2: 2 (orange), 5: 3 (red), 16: 4 (green); any other: 0 (none).
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class ReturnEnergyColorProcedure {
    public static double execute(Entity entity) {
        if (entity == null) return 0;
        double technique = entity instanceof Player
                ? entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).map(vars -> vars.PlayerCurseTechnique).orElse(0.0)
                : entity.getPersistentData().m_128459_("MobCurseTechnique");
        return switch ((int) Math.round(technique)) {
            case 1 -> 1;
            case 2 -> 2;
            case 5 -> 3;
            case 16 -> 4;
            default -> 0;
        };
    }
}
