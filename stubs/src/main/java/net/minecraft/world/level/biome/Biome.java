// Stand-in for Minecraft 1.20.1: a biome (its id and tags live in ForgeRegistries.BIOMES).
package net.minecraft.world.level.biome;

public class Biome {
}
