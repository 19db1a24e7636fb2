// Stand-in for Jujutsu Craft: the killer (entityiterator) of a jujutsu sorcerer (entity) counts it in "kills_sorcerer".
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.nbt.*;
import net.minecraft.world.entity.*;

public class BeatJujutsuSorcererProcedure {
    public static void execute(Entity entity, Entity entityiterator) {
        if (entity == null || entityiterator == null) return;
        CompoundTag data = entityiterator.getPersistentData();
        data.m_128347_("kills_sorcerer", data.m_128459_("kills_sorcerer") + 1);
    }
}
