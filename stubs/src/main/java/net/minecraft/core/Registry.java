// Stand-in for Minecraft 1.20.1: a registry of ids to values (see net.minecraftforge.registries.ForgeRegistry).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();
    ResourceLocation getKey(T value);
    Holder.Reference<T> holder(T value);
    boolean isInTag(T value, TagKey<T> tag);
}
