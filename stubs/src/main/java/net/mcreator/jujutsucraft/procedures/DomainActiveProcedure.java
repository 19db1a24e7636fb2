// Stand-in for Jujutsu Craft: one tick of an open domain: counts "cnt_domain" up.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class DomainActiveProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128347_("cnt_domain", entity.getPersistentData().m_128459_("cnt_domain") + 1);
    }
}
