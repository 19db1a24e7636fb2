// Stand-in for Forge 47: the game's registries.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    /** Every registry by its key, in the order RegisterEvent is fired. */
    public static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    /**
     * These fields are the concrete ForgeRegistry here, unlike Forge, where they are typed
     * IForgeRegistry.
     */
    public static final ForgeRegistry<Block> BLOCKS = create("block");
    public static final ForgeRegistry<Item> ITEMS = create("item");
    public static final ForgeRegistry<Attribute> ATTRIBUTES = create("attribute");
    public static final ForgeRegistry<MobEffect> MOB_EFFECTS = create("mob_effect");
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = create("sound_event");
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = create("block_entity_type");
    public static final ForgeRegistry<MenuType<?>> MENU_TYPES = create("menu");
    public static final ForgeRegistry<MemoryModuleType<?>> MEMORY_MODULE_TYPES = create("memory_module_type");
    public static final ForgeRegistry<SensorType<?>> SENSOR_TYPES = create("sensor_type");
    public static final ForgeRegistry<Biome> BIOMES = create("worldgen/biome");

    public static class Keys {
        public static final ResourceKey<Registry<MemoryModuleType<?>>> MEMORY_MODULE_TYPES = ForgeRegistries.MEMORY_MODULE_TYPES.getRegistryKey();
        public static final ResourceKey<Registry<SensorType<?>>> SENSOR_TYPES = ForgeRegistries.SENSOR_TYPES.getRegistryKey();
    }

    private static <T> ForgeRegistry<T> create(String name) {
        ForgeRegistry<T> registry = new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation(name)));
        ALL.put(registry.getRegistryKey(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> ForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (ForgeRegistry<T>) ALL.get(key);
    }
}
