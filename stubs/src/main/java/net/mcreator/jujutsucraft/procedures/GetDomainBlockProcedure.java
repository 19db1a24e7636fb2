// Stand-in for Jujutsu Craft: stores its default domain blocks (barrier outside, universe inside and floor).
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.*;

public class GetDomainBlockProcedure {
    public static void execute(Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128359_("domain_outside", "jujutsucraft:jujutsu_barrier");
        entity.getPersistentData().m_128359_("domain_inside", "jujutsucraft:block_universe");
        entity.getPersistentData().m_128359_("domain_floor", "jujutsucraft:block_universe");
    }
}
