/*
 * Lets the library's custom techniques override the mod's slash-visibility check: at the start of
 * the procedure it looks up the viewer's technique IDs and, if a matching technique reports that
 * it can see the slashes, forces a true result without running the procedure. Players are checked
 * through the mod's capability, using both technique slots; other entities are checked through a
 * number stored in their persistent data, read as a double and cast to an int ID.
 */
package net.teltaria.permission;

import net.ellazo.CustomTechnique;
import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.CanSeeSukunaSlashProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CanSeeSukunaSlashProcedure.class, remap = false)
public class MixinCanSeeSukunaSlashProcedure {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void jjclib$onExecute(
            LevelAccessor world,
            Entity entity,
            Entity player,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (player != null) {
            if (player instanceof Player p) {
                // If the player lacks this capability, nothing is set and the original check runs.
                p.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
                    CustomTechnique tech1 = JJCLibraryAPI.getTechnique((int) vars.PlayerCurseTechnique);
                    if (tech1 != null && tech1.canSeeSukunaSlashes()) {
                        // Setting a return value on this cancellable callback ends the procedure
                        // with that result; the return then skips the second slot, which is
                        // consulted only when the first does not grant sight.
                        cir.setReturnValue(true);
                        return;
                    }
                    CustomTechnique tech2 = JJCLibraryAPI.getTechnique((int) vars.PlayerCurseTechnique2);
                    if (tech2 != null && tech2.canSeeSukunaSlashes()) {
                        cir.setReturnValue(true);
                    }
                });
            } else {
                CustomTechnique mobTech = JJCLibraryAPI.getTechnique((int) player.getPersistentData().m_128459_("MobCurseTechnique"));
                if (mobTech != null && mobTech.canSeeSukunaSlashes()) {
                    cir.setReturnValue(true);
                }
            }
        }
    }
}
