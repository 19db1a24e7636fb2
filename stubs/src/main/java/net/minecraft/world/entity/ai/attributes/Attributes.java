// Stand-in for Minecraft 1.20.1: the vanilla attributes the mods use.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Attributes {
    /**
     * A plain attribute here, without vanilla's ranged bounds.
     */
    public static final Attribute MAX_HEALTH = register("generic.max_health", 20.0);
    public static final Attribute f_22279_ = register("generic.movement_speed", 0.7);

    private static Attribute register(String name, double defaultValue) {
        Attribute attribute = new Attribute("attribute.name." + name, defaultValue);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation(name), attribute);
        return attribute;
    }
}
