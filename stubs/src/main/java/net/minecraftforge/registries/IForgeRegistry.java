// Stand-in for Forge 47: a Forge registry.
package net.minecraftforge.registries;

import java.util.Set;
import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    ResourceKey<Registry<T>> getRegistryKey();
    @Nullable T getValue(ResourceLocation id);
    @Nullable ResourceLocation getKey(T value);
    boolean containsKey(ResourceLocation id);
    Set<ResourceLocation> getKeys();
}
