// Stand-in for Jujutsu Craft: the change-technique key: steps the selected slot (back when sneaking) to the next available one. Its built-in techniques: slots 0-2 are the basic attacks, 21 cancels an open domain.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class KeyChangeTechniqueOnKeyPressedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof Player)) return;
        JujutsucraftModVariables.PlayerVariables vars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (vars == null) return;
        double technique = vars.SecondTechnique ? vars.PlayerCurseTechnique2 : vars.PlayerCurseTechnique;
        double step = entity.m_6144_() ? -1 : 1;
        double select = vars.PlayerSelectCurseTechnique + (vars.noChangeTechnique ? 0 : step);
        for (int i = 0; i < 22; i++) {
            select = select < 0 ? 21 : select > 21 ? 0 : select;
            if (!ChangeTechniqueTestProcedure.execute(world, x, y, z, entity, technique, select)) break;
            select += step;
        }
        String name = select <= 2 ? Component.m_237115_("jujutsu.technique.attack" + Math.round(select + 1)).getString()
                : select == 21 ? Component.m_237115_("jujutsu.technique.cancel_domain").getString() : "-----";
        TechniqueDecideProcedure.execute(entity, select == 21, true, 0, technique, select, name);
    }
}
