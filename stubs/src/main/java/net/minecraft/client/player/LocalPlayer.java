// Stand-in for Minecraft 1.20.1: the client's own player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, String name) {
        super(level, name);
        this.minecraft = minecraft;
    }

    @Override public void m_5661_(Component message, boolean actionBar) { minecraft.showMessage(message, actionBar); }

    /** Closes the open menu and its screen, and tells the server. */
    @Override
    public void m_6915_() {
        if (f_36096_ != null) {
            int id = f_36096_.f_38840_;
            minecraft.sendToServer(server -> server.handleContainerClose(id));
        }
        super.m_6915_();
        minecraft.m_91152_(null);
    }
}
