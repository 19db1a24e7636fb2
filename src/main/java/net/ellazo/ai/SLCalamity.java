/*
 * Rolls a random chance that rises with STRONGEST_PLAYER from the world's map variables, and
 * returns SL6's result only when the roll succeeds.
 */
package net.ellazo.ai;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.level.LevelAccessor;

public class SLCalamity {
    public static boolean execute(LevelAccessor world) {
        double chance = 0;

        double strongestPlayer = JujutsucraftModVariables.MapVariables.get(world).STRONGEST_PLAYER;

        if(strongestPlayer <= 4){ //SL6 chance
            chance = 0.0005;
        } else if(strongestPlayer <= 7){
            chance = 0.001;
        } else if(strongestPlayer <= 9){
            chance = 0.002;
        } else if(strongestPlayer <= 11){
            chance = 0.005;
        } else if(strongestPlayer <= 13){
            chance = 0.02;
        } else if(strongestPlayer <= 20){
            chance = 0.05;
        } else {
            chance = 0.1;
        }

        // Short-circuit evaluation skips SL6.execute entirely when the roll fails. For example, a
        // value of 12 falls in the "13 or below" band, giving a 2% chance per call.
        return Math.random() < chance && SL6.execute(world);
    }
}
