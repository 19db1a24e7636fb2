// Stand-in for Minecraft 1.20.1: random positions a pathfinding mob may walk to.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    /** getPosAway: a standable spot (air at feet and head, solid ground below) within range, in the half-plane facing away from avoid (as vanilla's ±90° cone), so the way there never nears it; 10 tries. */
    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int horizontalRange, int verticalRange, Vec3 avoid) {
        Level level = mob.m_9236_();
        RandomSource random = mob.m_217043_();
        BlockPos origin = mob.m_20183_();
        Vec3 away = mob.m_20182_().m_82546_(avoid);
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = origin.getX() + random.m_188503_(2 * horizontalRange + 1) - horizontalRange;
            int z = origin.getZ() + random.m_188503_(2 * horizontalRange + 1) - horizontalRange;
            int y = origin.getY() + random.m_188503_(2 * verticalRange + 1) - verticalRange;
            int low = origin.getY() - verticalRange, high = origin.getY() + verticalRange;
            while (y < high && solid(level, x, y, z)) y++;
            while (y > low && !solid(level, x, y - 1, z)) y--;
            Vec3 pos = new Vec3(x + 0.5, y, z + 0.5);
            if (!solid(level, x, y, z) && !solid(level, x, y + 1, z) && solid(level, x, y - 1, z) && (x + 0.5 - mob.m_20185_()) * away.f_82479_ + (z + 0.5 - mob.m_20189_()) * away.f_82481_ > 0)
                return pos;
        }
        return null;
    }

    private static boolean solid(Level level, int x, int y, int z) { return level.m_8055_(new BlockPos(x, y, z)).isSolid(); }
}
