// Stand-in for Minecraft 1.20.1: what the client does with the packets the server sends it.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.GameType;

/**
 * The game's handlers take packet objects instead.
 */
public interface ClientGamePacketListener {
    void handleSystemChat(Component message, boolean overlay);
    void handleSound(SoundEvent sound, double x, double y, double z, float volume, float pitch);
    void handleAddEntity(Entity serverEntity);
    /** Position, rotation and motion of an entity after a server tick. */
    void handleMoveEntity(Entity serverEntity);
    void handleRemoveEntity(int id);
    void handleGameMode(GameType mode);
    void handleOpenScreen(int containerId, MenuType<?> type, Component title, byte[] extraData);
    void handleContainerClose(int containerId);
    void handleCustomPayload(ResourceLocation channel, byte[] data);
}
