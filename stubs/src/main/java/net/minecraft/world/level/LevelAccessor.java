// Stand-in for Minecraft 1.20.1: what procedures may ask of a level (Level implements it).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor {
    boolean m_5776_();
    BlockState m_8055_(BlockPos pos);
    List<? extends Player> m_6907_();
    void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
    Holder<Biome> m_204166_(BlockPos pos);
    List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter);

    /** True when no solid block lies inside the box. */
    default boolean m_45756_(@Nullable Entity entity, AABB box) {
        // Ignores entities and the world border, which Minecraft's check also tests.
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
                    if (m_8055_(new BlockPos(x, y, z)).isSolid()) return false;
        return true;
    }
}
