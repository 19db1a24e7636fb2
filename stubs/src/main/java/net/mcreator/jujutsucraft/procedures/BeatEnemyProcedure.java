// Stand-in for Jujutsu Craft: the killer (entityiterator) of a cursed spirit (entity) counts it in "kills_enemy".
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.nbt.*;
import net.minecraft.world.entity.*;

public class BeatEnemyProcedure {
    public static void execute(Entity entity, Entity entityiterator) {
        if (entity == null || entityiterator == null) return;
        CompoundTag data = entityiterator.getPersistentData();
        data.m_128347_("kills_enemy", data.m_128459_("kills_enemy") + 1);
    }
}
