// Stand-in for Jujutsu Craft: starts a cast: "skill" = technique x 100 + selected slot, and the cursed technique effect. Players: their (second, if switched to it) technique and selection; mobs: "MobCurseTechnique" and "select".
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.*;
import net.mcreator.jujutsucraft.network.*;
import net.minecraft.nbt.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class StartCursedTechniqueProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        CompoundTag data = entity.getPersistentData();
        double skill = data.m_128459_("MobCurseTechnique") * 100 + data.m_128459_("select");
        if (entity instanceof Player) {
            JujutsucraftModVariables.PlayerVariables vars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .orElse(new JujutsucraftModVariables.PlayerVariables());
            skill = (vars.SecondTechnique ? vars.PlayerCurseTechnique2 : vars.PlayerCurseTechnique) * 100 + vars.PlayerSelectCurseTechnique;
        }
        data.m_128347_("skill", skill);
        living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
    }
}
