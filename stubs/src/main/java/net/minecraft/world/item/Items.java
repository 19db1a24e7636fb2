// Stand-in for Minecraft 1.20.1: the vanilla items the host uses.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = register("air");
    public static final Item MILK_BUCKET = register("milk_bucket");
    public static final Item DIAMOND_SWORD = register("diamond_sword");

    private static Item register(String name) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
