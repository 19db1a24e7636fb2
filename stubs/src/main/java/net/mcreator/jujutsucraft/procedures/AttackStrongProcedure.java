// Stand-in for Jujutsu Craft: a strong blow: damage 8 within 3 blocks, a physical attack.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class AttackStrongProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128347_("Damage", 8);
        entity.getPersistentData().m_128347_("Range", 3);
        entity.getPersistentData().m_128379_("attack", true);
        RangeAttackProcedure.execute(world, x, y, z, entity);
    }
}
