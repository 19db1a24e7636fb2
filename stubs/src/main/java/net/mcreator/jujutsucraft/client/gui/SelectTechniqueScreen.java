// Stand-in for Jujutsu Craft: the technique selection screen (419x246): shows the technique and selection, cycles it, closes.
package net.mcreator.jujutsucraft.client.gui;

import net.mcreator.jujutsucraft.init.JujutsucraftModKeyMappings;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.world.inventory.SelectTechniqueMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class SelectTechniqueScreen extends AbstractContainerScreen<SelectTechniqueMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("jujutsucraft", "textures/screens/select_technique.png");

    public SelectTechniqueScreen(SelectTechniqueMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 419;
        this.f_97727_ = 246;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        m_142416_(Button.m_253074_(Component.m_237113_("Change"), b -> JujutsucraftModKeyMappings.press("change_technique"))
                .m_252987_(leftPos + 335, topPos + 178, 77, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Close"), b -> m_7379_()).m_252987_(leftPos + 335, topPos + 222, 77, 20).m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280163_(TEXTURE, leftPos, topPos, 0, 0, f_97726_, f_97727_, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        menu.entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            graphics.m_280056_(f_96547_, "Technique: " + Math.round(vars.PlayerCurseTechnique), 8, 20, 0x404040, false);
            graphics.m_280056_(f_96547_, "Selected: " + vars.PlayerSelectCurseTechniqueName, 8, 32, 0x404040, false);
        });
    }
}
