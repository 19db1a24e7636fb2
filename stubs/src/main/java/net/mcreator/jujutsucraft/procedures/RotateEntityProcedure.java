// Stand-in for Jujutsu Craft: turns the entity to look at the point.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.commands.arguments.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public class RotateEntityProcedure {
    public static void execute(double x, double y, double z, Entity entity) {
        if (entity == null) return;
        entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(x, y, z));
        entity.m_5618_(entity.m_146908_());
    }
}
