// Stand-in for Minecraft 1.20.1: a menu with its title.
package net.minecraft.world;

import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor, Nameable {
}
