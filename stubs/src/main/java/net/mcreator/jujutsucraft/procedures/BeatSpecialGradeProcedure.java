// Stand-in for Jujutsu Craft: the killer (entityiterator) of a special grade (entity) counts it in "kills_special".
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.nbt.*;
import net.minecraft.world.entity.*;

public class BeatSpecialGradeProcedure {
    public static void execute(Entity entity, Entity entityiterator) {
        if (entity == null || entityiterator == null) return;
        CompoundTag data = entityiterator.getPersistentData();
        data.m_128347_("kills_special", data.m_128459_("kills_special") + 1);
    }
}
