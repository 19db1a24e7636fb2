/*
 * Thin wrapper that forwards the level-6 spawn check to SpawnLevel6Procedure and returns its
 * answer unchanged.
 */
package net.ellazo.ai;

import net.mcreator.jujutsucraft.procedures.SpawnLevel6Procedure;
import net.minecraft.world.level.LevelAccessor;

public class SL6 {
    public static boolean execute(LevelAccessor world) {
        return SpawnLevel6Procedure.execute(world);
    }
}
