// Stand-in for Jujutsu Craft: the killer (entityiterator) of anything else (entity) counts it in "kills_other".
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.nbt.*;
import net.minecraft.world.entity.*;

public class BeatOtherProcedure {
    public static void execute(Entity entity, Entity entityiterator) {
        if (entity == null || entityiterator == null) return;
        CompoundTag data = entityiterator.getPersistentData();
        data.m_128347_("kills_other", data.m_128459_("kills_other") + 1);
    }
}
