// Stand-in for Jujutsu Craft: the items the mod refers to (plain items).
package net.mcreator.jujutsucraft.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.*;

public class JujutsucraftModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "jujutsucraft");
    public static final RegistryObject<Item> SUPREME_MARTIAL_SOLUTION = item("supreme_martial_solution");
    public static final RegistryObject<Item> LOUDSPEAKER = item("loudspeaker");
    public static final RegistryObject<Item> DRAGON_BONE = item("dragon_bone");
    public static final RegistryObject<Item> DAITENGU_FAN = item("daitengu_fan");
    public static final RegistryObject<Item> SWORD_OF_EXTERMINATION = item("sword_of_extermination");
    public static final RegistryObject<Item> MAHORAGA_WHEEL_HELMET = item("mahoraga_wheel_helmet");
    public static final RegistryObject<Item> MAHORAGA_BODY_HELMET = item("mahoraga_body_helmet");
    public static final RegistryObject<Item> INVERTED_SPEAR_OF_HEAVEN = item("inverted_spear_of_heaven");
    public static final RegistryObject<Item> BLACK_ROPE = item("black_rope");

    private static RegistryObject<Item> item(String name) {
        return REGISTRY.register(name, () -> new Item(new Item.Properties()));
    }
}
