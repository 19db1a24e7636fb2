// Stand-in for SmartBrainLib: its registered sensor types.
package net.tslat.smartbrainlib.registry;

import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.tslat.smartbrainlib.api.core.sensor.vanilla.NearbyLivingEntitySensor;

/**
 * Only one sensor type is registered here; SmartBrainLib registers many more.
 */
public final class SBLSensors {
    public static final DeferredRegister<SensorType<?>> SENSORS = DeferredRegister.create(ForgeRegistries.Keys.SENSOR_TYPES, "smartbrainlib");

    public static final RegistryObject<SensorType<NearbyLivingEntitySensor<?>>> NEARBY_LIVING_ENTITY =
            SENSORS.register("nearby_living_entity", () -> new SensorType<>(NearbyLivingEntitySensor::new));

    private SBLSensors() { }
}
