// Stand-in for Forge 47: a registry of ids to values, with holders and tags.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ForgeRegistry<T> implements IForgeRegistry<T>, Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final Map<T, Holder.Reference<T>> holders = new HashMap<>();
    private final Map<ResourceLocation, Set<T>> tags = new HashMap<>();

    public ForgeRegistry(ResourceKey<Registry<T>> key) { this.key = key; }

    public synchronized Holder.Reference<T> register(ResourceLocation id, T value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        values.put(id, value);
        // A value registered under a second id silently takes that id here; Forge rejects
        // registering one object twice.
        ids.put(value, id);
        return holder(value);
    }

    @SafeVarargs
    public final void tag(TagKey<T> tag, T... members) {
        // Tags come only from this method here; Forge loads them from data-pack tag files.
        tags.computeIfAbsent(tag.f_203868_(), k -> new HashSet<>()).addAll(Set.of(members));
    }

    @Override public ResourceKey<Registry<T>> getRegistryKey() { return key; }
    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public T getValue(ResourceLocation id) { return values.get(id); }
    @Override public ResourceLocation getKey(T value) { return ids.get(value); }
    @Override public boolean containsKey(ResourceLocation id) { return values.containsKey(id); }
    @Override public Set<ResourceLocation> getKeys() { return values.keySet(); }
    @Override public synchronized Holder.Reference<T> holder(T value) { return holders.computeIfAbsent(value, v -> new Holder.Reference<>(this, v)); }
    @Override public boolean isInTag(T value, TagKey<T> tag) { return tags.getOrDefault(tag.f_203868_(), Set.of()).contains(value); }
}
