// Stand-in for Jujutsu Craft: whether entity may attack target. Not itself, alive, not a creative or spectating player, not its own projectile, and not one cursed spirit on another.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.level.*;

public class LogicAttackProcedure {
    public static boolean execute(LevelAccessor world, Entity entity, Entity target) {
        if (entity == null || target == null || target == entity || !target.m_6084_()) return false;
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        if (target instanceof Projectile projectile && projectile.getOwner() == entity) return false;
        return !(entity.getPersistentData().m_128471_("CursedSpirit") && target.getPersistentData().m_128471_("CursedSpirit"));
    }
}
