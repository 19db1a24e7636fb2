// Stand-in for Minecraft 1.20.1: a kind of sensor.
package net.minecraft.world.entity.ai.sensing;

import java.util.function.Supplier;

public class SensorType<U extends Sensor<?>> {
    public SensorType(Supplier<U> factory) { }
}
