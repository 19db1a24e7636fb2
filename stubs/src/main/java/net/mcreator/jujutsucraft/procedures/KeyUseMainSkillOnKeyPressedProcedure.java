// Stand-in for Jujutsu Craft: the main-skill key: its built-in techniques have no main skill, so it casts the current selection.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class KeyUseMainSkillOnKeyPressedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        KeyStartTechniqueOnKeyPressedProcedure.execute(world, x, y, z, entity);
    }
}
