// Stand-in for Minecraft 1.20.1: a registry entry holder, knowing its key and its tags.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();
    Optional<ResourceKey<T>> m_203543_();
    boolean m_203656_(TagKey<T> tag);

    class Reference<T> implements Holder<T> {
        private final Registry<T> registry;
        private final T value;

        public Reference(Registry<T> registry, T value) {
            this.registry = registry;
            this.value = value;
        }

        @Override public T m_203334_() { return value; }
        @Override public Optional<ResourceKey<T>> m_203543_() {
            return Optional.ofNullable(registry.getKey(value)).map(id -> ResourceKey.create(registry.key(), id));
        }
        @Override public boolean m_203656_(TagKey<T> tag) { return registry.isInTag(value, tag); }
    }
}
