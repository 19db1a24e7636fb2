// Stand-in for Minecraft 1.20.1: registers the vanilla content before mods load.
package net.minecraft.server;

import java.util.List;

public class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (String name : List.of("world.level.block.Blocks", "world.item.Items", "world.entity.ai.attributes.Attributes",
                "world.effect.MobEffects", "sounds.SoundEvents", "world.entity.EntityType", "world.entity.ai.memory.MemoryModuleType",
                "world.level.biome.Biomes")) {
            try {
                // Bootstrapping here only loads these classes by name so that their static
                // initializers run.
                Class.forName("net.minecraft." + name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
