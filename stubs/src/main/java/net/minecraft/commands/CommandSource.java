// Stand-in for Minecraft 1.20.1: where command output goes (the server console or a player).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void sendSystemMessage(Component message);
}
