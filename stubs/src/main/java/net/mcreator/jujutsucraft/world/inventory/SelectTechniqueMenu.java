// Stand-in for Jujutsu Craft: the technique selection menu (no slots; it knows its player).
package net.mcreator.jujutsucraft.world.inventory;

import net.mcreator.jujutsucraft.init.JujutsucraftModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SelectTechniqueMenu extends AbstractContainerMenu {
    public final Player entity;
    public final Level world;
    public final double x, y, z;

    /** extraData (may be null) carries nothing this menu needs: it is about its own player. */
    public SelectTechniqueMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        super(JujutsucraftModMenus.SELECT_TECHNIQUE.get(), id);
        this.entity = inv.f_35978_;
        this.world = entity.m_9236_();
        this.x = entity.m_20185_();
        this.y = entity.m_20186_();
        this.z = entity.m_20189_();
    }

    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    @Override public boolean m_6875_(Player player) { return true; }
}
