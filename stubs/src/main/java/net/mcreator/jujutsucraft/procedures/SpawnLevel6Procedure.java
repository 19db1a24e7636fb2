// Stand-in for Jujutsu Craft: whether level-6 spawns may happen: once the strongest player has reached level 6.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.*;
import net.minecraft.world.level.*;

public class SpawnLevel6Procedure {
    public static boolean execute(LevelAccessor world) {
        return JujutsucraftModVariables.MapVariables.get(world).STRONGEST_PLAYER >= 6;
    }
}
