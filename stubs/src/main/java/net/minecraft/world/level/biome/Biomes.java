// Stand-in for Minecraft 1.20.1: the biomes of the stand-in world, with the tags the real biomes carry.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

public class Biomes {
    /**
     * Unlike Minecraft, where these constants are ResourceKey<Biome> values, these are Biome
     * objects registered with their tags here.
     */
    public static final Biome PLAINS = register("plains");
    public static final Biome DESERT = register("desert", Tags.Biomes.IS_DESERT);
    public static final Biome SNOWY_PLAINS = register("snowy_plains", Tags.Biomes.IS_SNOWY);
    public static final Biome JUNGLE = register("jungle", BiomeTags.f_207610_);
    public static final Biome SWAMP = register("swamp", BiomeTags.f_215802_);
    public static final Biome BADLANDS = register("badlands", BiomeTags.f_207607_);
    public static final Biome NETHER_WASTES = register("nether_wastes", BiomeTags.f_207612_);
    public static final Biome THE_END = register("the_end", BiomeTags.f_215818_);
    /** The world is laid out along +X in bands of BAND blocks, one biome each, in this order; plains elsewhere. */
    public static final Biome[] LAYOUT = {PLAINS, DESERT, SNOWY_PLAINS, JUNGLE, SWAMP, BADLANDS, NETHER_WASTES, THE_END};
    public static final int BAND = 256;

    @SafeVarargs
    private static Biome register(String name, TagKey<Biome>... tags) {
        Biome biome = new Biome();
        ForgeRegistries.BIOMES.register(new ResourceLocation(name), biome);
        for (TagKey<Biome> tag : tags) ForgeRegistries.BIOMES.tag(tag, biome);
        return biome;
    }

    public static Biome at(double x) {
        int band = (int) Math.floor(x / BAND);
        return band >= 0 && band < LAYOUT.length ? LAYOUT[band] : PLAINS;
    }
}
