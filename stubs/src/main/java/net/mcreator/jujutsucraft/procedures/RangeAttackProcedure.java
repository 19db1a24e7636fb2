// Stand-in for Jujutsu Craft: hurts the living entities within "Range" of the point by "Damage"; physical attacks may black flash. A black flash (attack flag, black_flash_able, a 1-in-4 roll of the attacker's random) deals 2.5x and shows its entity.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class RangeAttackProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || world.m_5776_()) return;
        CompoundTag data = entity.getPersistentData();
        double r = data.m_128459_("Range");
        for (Entity target : world.getEntities(entity, new AABB(x - r, y - r, z - r, x + r, y + r, z + r), e -> e instanceof LivingEntity)) {
            if (!LogicAttackProcedure.execute(world, entity, target)) continue;
            float damage = (float) (data.m_128459_("Damage") * ChangeDamage1Procedure.execute(world, entity, target));
            if (data.m_128471_("attack") && entity.m_6095_().m_204039_(JujutsucraftModEntities.tag("forge:black_flash_able"))
                    && entity.m_217043_().m_188501_() < 0.25f) {
                damage *= 2.5f;
                world.m_5594_(null, target.m_20183_(), JujutsucraftModSounds.CRITICAL.get(), SoundSource.NEUTRAL, 4, 1);
                if (world instanceof ServerLevel level)
                    JujutsucraftModEntities.ENTITY_BLACK_FLASH.get().m_262496_(level, target.m_20183_(), MobSpawnType.MOB_SUMMONED);
            }
            target.hurt(new DamageSource("jujutsu", entity), damage);
        }
    }
}
