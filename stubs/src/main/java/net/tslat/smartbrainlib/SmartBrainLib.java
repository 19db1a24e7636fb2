// Stand-in for SmartBrainLib: the mod itself; registers its sensor types on its mod event bus.
package net.tslat.smartbrainlib;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.tslat.smartbrainlib.registry.SBLSensors;

@Mod("smartbrainlib")
public class SmartBrainLib {
    public SmartBrainLib() {
        SBLSensors.SENSORS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
