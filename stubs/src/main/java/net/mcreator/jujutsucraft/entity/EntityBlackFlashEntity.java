// Stand-in for Jujutsu Craft: the black flash's visual: a small entity that disappears after 10 ticks.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityBlackFlashEntity extends Entity {
    public EntityBlackFlashEntity(EntityType<? extends EntityBlackFlashEntity> type, Level level) { super(type, level); }

    @Override public boolean isNoGravity() { return true; }

    @Override
    public void tick() {
        super.tick();
        if (!level.f_46443_ && f_19797_ >= 10) m_146870_();
    }
}
