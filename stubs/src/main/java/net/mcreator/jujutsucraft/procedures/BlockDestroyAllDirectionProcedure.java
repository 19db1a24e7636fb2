// Stand-in for Jujutsu Craft: turns the solid blocks within "BlockRange" of the point into air.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public class BlockDestroyAllDirectionProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || !(world instanceof Level level) || level.m_5776_()) return;
        double r = Math.min(entity.getPersistentData().m_128459_("BlockRange"), 32);
        for (int bx = (int) Math.floor(x - r); bx <= x + r; bx++)
            for (int by = (int) Math.floor(y - r); by <= y + r; by++)
                for (int bz = (int) Math.floor(z - r); bz <= z + r; bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    double dx = bx + 0.5 - x, dy = by + 0.5 - y, dz = bz + 0.5 - z;
                    if (dx * dx + dy * dy + dz * dz <= r * r && level.m_8055_(pos).isSolid()) level.setBlock(pos, Blocks.AIR.defaultBlockState());
                }
    }
}
