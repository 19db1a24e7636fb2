// Stand-in for Jujutsu Craft: the start-technique key: casts the selected skill.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class KeyStartTechniqueOnKeyPressedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        StartCursedTechniqueProcedure.execute(world, x, y, z, entity);
    }
}
