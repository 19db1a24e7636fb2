// Stand-in for Forge 47: the vanilla HUD overlays, rendered in this order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR, TITLE_TEXT, CHAT_PANEL;

    private final NamedGuiOverlay type = new NamedGuiOverlay(new ResourceLocation(name().toLowerCase()));

    public NamedGuiOverlay type() { return type; }
}
