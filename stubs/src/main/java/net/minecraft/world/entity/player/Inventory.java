// Stand-in for Minecraft 1.20.1: a player's inventory (the equipment lives on the player; other stacks in items).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player f_35978_;
    public final List<ItemStack> items = new ArrayList<>();

    public Inventory(Player player) { this.f_35978_ = player; }
}
