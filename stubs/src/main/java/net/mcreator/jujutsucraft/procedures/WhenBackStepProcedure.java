// Stand-in for Jujutsu Craft: a back step: while "PRESS_S" is held, pushes the entity backwards from where it looks.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class WhenBackStepProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null || !entity.getPersistentData().m_128471_("PRESS_S")) return;
        Vec3 look = entity.m_20154_();
        Vec3 back = new Vec3(-look.f_82479_, 0, -look.f_82481_).m_82541_().m_82490_(1.2);
        entity.m_20256_(entity.m_20184_().m_82549_(back).add(0, 0.3, 0));
    }
}
