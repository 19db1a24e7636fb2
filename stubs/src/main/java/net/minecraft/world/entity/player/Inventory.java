// Stand-in for Minecraft 1.20.1: a player's inventory (the equipment lives on the player).
package net.minecraft.world.entity.player;

public class Inventory {
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }
}
