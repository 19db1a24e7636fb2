// Stand-in for Minecraft 1.20.1: the attributes an entity has.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeInstance add(Attribute attribute, double baseValue) {
        AttributeInstance instance = instances.computeIfAbsent(attribute, AttributeInstance::new);
        instance.setBaseValue(baseValue);
        return instance;
    }

    public boolean m_22171_(Attribute attribute) { return instances.containsKey(attribute); }
    @Nullable public AttributeInstance getInstance(Attribute attribute) { return instances.get(attribute); }
}
