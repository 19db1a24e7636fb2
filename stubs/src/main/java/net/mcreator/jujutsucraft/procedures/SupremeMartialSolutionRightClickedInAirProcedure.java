// Stand-in for Jujutsu Craft: the supreme martial solution's strike: damage 6 within 3 blocks of the point 3 blocks ahead.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class SupremeMartialSolutionRightClickedInAirProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null) return;
        Vec3 at = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(3));
        entity.getPersistentData().m_128347_("Damage", 6);
        entity.getPersistentData().m_128347_("Range", 3);
        entity.getPersistentData().m_128379_("attack", false);
        RangeAttackProcedure.execute(world, at.f_82479_, at.f_82480_, at.f_82481_, entity);
    }
}
