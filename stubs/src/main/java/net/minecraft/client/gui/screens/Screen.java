// Stand-in for Minecraft 1.20.1: a screen: title, size, widgets; clicks go to the widget under the mouse.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    private final Component title;
    private final List<Renderable> renderables = new ArrayList<>();
    protected Minecraft minecraft;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }
    public List<Renderable> renderables() { return renderables; }

    /** Opens on the client: takes its size and builds its widgets. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_232761_();
    }

    protected void m_7856_() { }

    protected void m_232761_() {
        renderables.clear();
        m_7856_();
    }

    /**
     * Minecraft also registers the widget as a child and a narratable; this stub keeps only the
     * renderables list, which mouseClicked also walks, focusing nothing.
     */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    /**
     * A flat fill; Minecraft draws a gradient over a loaded level, or a dirt texture when none is
     * loaded.
     */
    public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : new ArrayList<>(renderables)) renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (Renderable r : new ArrayList<>(renderables))
            if (r instanceof GuiEventListener listener && listener.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }

    public void m_7379_() { minecraft.m_91152_(null); }

    /** Called when the screen is replaced or closed. */
    public void removed() { }
}
