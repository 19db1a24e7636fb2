// Stand-in for Minecraft 1.20.1: a player: name, game mode, item cooldowns, open menu.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    protected GameType gameMode = GameType.SURVIVAL;
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override public Component getName() { return Component.m_237113_(name); }
    public Inventory getInventory() { return inventory; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public GameType getGameMode() { return gameMode; }
    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    /** Shows a message in the chat, or above the hotbar. */
    public abstract void m_5661_(Component message, boolean actionBar);

    /**
     * Sets the menu to null, whereas vanilla returns it to the player's own inventory menu.
     */
    public void m_6915_() { f_36096_ = null; }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
