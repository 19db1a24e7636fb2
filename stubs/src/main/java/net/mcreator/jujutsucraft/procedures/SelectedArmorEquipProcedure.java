// Stand-in for Jujutsu Craft: equips a technique's armour and hands out its items (hands when free, else the inventory).
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class SelectedArmorEquipProcedure {
    public static void execute(Entity entity, ItemStack chestplate, ItemStack boots, ItemStack helmet, ItemStack leggings,
            ItemStack other1, ItemStack other2, ItemStack mainhand, ItemStack offhand) {
        if (!(entity instanceof LivingEntity living)) return;
        give(living, chestplate, EquipmentSlot.CHEST);
        give(living, boots, EquipmentSlot.FEET);
        give(living, helmet, EquipmentSlot.HEAD);
        give(living, leggings, EquipmentSlot.LEGS);
        give(living, mainhand, EquipmentSlot.MAINHAND);
        give(living, offhand, EquipmentSlot.OFFHAND);
        give(living, other1, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND);
        give(living, other2, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND);
    }

    /** Armour replaces what is worn; a hand item goes to the first free hand of those given, else to a player's inventory. */
    private static void give(LivingEntity living, ItemStack stack, EquipmentSlot... slots) {
        if (stack == null || stack.m_41619_()) return;
        for (EquipmentSlot slot : slots) {
            if (slots.length == 1 && slot != EquipmentSlot.MAINHAND && slot != EquipmentSlot.OFFHAND || living.m_6844_(slot).m_41619_()) {
                living.setItemSlot(slot, stack.copy());
                return;
            }
        }
        if (living instanceof Player player) player.getInventory().items.add(stack.copy());
    }
}
