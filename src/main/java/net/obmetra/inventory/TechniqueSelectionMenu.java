/*
 * A container menu with no slots. It records the player from the opening inventory, reads nothing
 * from extra network data, and stays valid for any player.
 */
package net.obmetra.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.welnofen.MenuRegistry;

import org.jetbrains.annotations.NotNull;

public class TechniqueSelectionMenu extends AbstractContainerMenu {
    public final Player player;

    public TechniqueSelectionMenu(int id, Inventory inv) {
        super(MenuRegistry.TECHNIQUE_SELECTION_MENU.get(), id);
        this.player = inv.f_35978_;
    }
    /**
     * Accepts the extra buffer so it matches the buffer-taking constructor shape, but delegates
     * without reading it.
     */
    public TechniqueSelectionMenu(int id, Inventory inv, FriendlyByteBuf extraData) { this(id, inv); }
    @NotNull
    @Override public ItemStack m_7648_(@NotNull Player player, int index) { return ItemStack.f_41583_; }
    @Override public boolean m_6875_(@NotNull Player player) { return true; }
}
