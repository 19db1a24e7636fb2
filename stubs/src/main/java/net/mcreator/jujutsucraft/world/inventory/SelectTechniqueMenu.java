// Stand-in for Jujutsu Craft: the technique selection menu (no slots; it knows its player).
package net.mcreator.jujutsucraft.world.inventory;

import net.mcreator.jujutsucraft.init.JujutsucraftModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SelectTechniqueMenu extends AbstractContainerMenu {
    public final Player entity;
    public final Level world;
    public final double x, y, z;

    /** extraData (null on the server) carries the block position the menu was opened at, as in MCreator menus. */
    public SelectTechniqueMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        super(JujutsucraftModMenus.SELECT_TECHNIQUE.get(), id);
        this.entity = inv.f_35978_;
        this.world = entity.m_9236_();
        BlockPos pos = extraData != null ? extraData.m_130135_() : entity.m_20183_();
        this.x = pos.getX();
        this.y = pos.getY();
        this.z = pos.getZ();
    }

    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    @Override public boolean m_6875_(Player player) { return true; }
}
