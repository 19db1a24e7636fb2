// Stand-in for Jujutsu Craft: the item inside an entity's body: Mahoraga's wheel, a cursed spirit's dragon bone; others have none.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.entity.*;
import net.mcreator.jujutsucraft.init.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class ReturnInsideItemProcedure {
    public static ItemStack execute(Entity entity) {
        if (entity instanceof EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity) return new ItemStack(JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get());
        if (entity instanceof CursedSpiritGrade010Entity) return new ItemStack(JujutsucraftModItems.DRAGON_BONE.get());
        return ItemStack.f_41583_;
    }
}
