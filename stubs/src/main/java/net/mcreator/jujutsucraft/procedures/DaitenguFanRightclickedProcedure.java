// Stand-in for Jujutsu Craft: the daitengu fan's gust: pushes the living entities within 6 blocks away from the point.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class DaitenguFanRightclickedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || world.m_5776_()) return;
        Vec3 center = new Vec3(x, y, z);
        for (Entity target : world.getEntities(entity, new AABB(x - 6, y - 6, z - 6, x + 6, y + 6, z + 6), e -> e instanceof LivingEntity)) {
            Vec3 away = target.m_20182_().m_82546_(center).m_82541_().m_82490_(2.0);
            target.m_20256_(target.m_20184_().m_82549_(away).add(0, 0.5, 0));
        }
    }
}
