// Stand-in for Jujutsu Craft: plays an item animation: the stack's tag records its name under "animation".
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class PlayAnimationItemProcedure {
    public static void execute(Entity entity, ItemStack itemstack, String animation) {
        if (entity != null && itemstack != null && !itemstack.m_41619_()) itemstack.m_41784_().m_128359_("animation", animation);
    }
}
