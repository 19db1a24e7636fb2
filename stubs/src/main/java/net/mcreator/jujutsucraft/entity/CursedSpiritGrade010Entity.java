// Stand-in for Jujutsu Craft: a cursed spirit (a pathfinding mob whose persistent data marks it "CursedSpirit").
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class CursedSpiritGrade010Entity extends PathfinderMob {
    public CursedSpiritGrade010Entity(EntityType<? extends CursedSpiritGrade010Entity> type, Level level) {
        super(type, level);
        getPersistentData().m_128379_("CursedSpirit", true);
    }
}
