// Stand-in for Minecraft 1.20.1: the client: its player and world copy, screen, sounds, HUD; it handles the server's packets
// at the start of each client tick, then fires Forge's client tick events and renders a frame (HUD overlays, world stage,
// open screen). What it shows (chat, action bar, sounds, screens, text drawn) is printed with a "[client]" prefix.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.GameType;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkRegistry;

public class Minecraft implements ClientGamePacketListener {
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    @Nullable public ClientLevel f_91073_;
    @Nullable public LocalPlayer f_91074_;
    @Nullable public Screen f_91080_;
    /**
     * The window is fixed at 960 by 540; Minecraft's window follows the real display size.
     */
    private final Window window = new Window(960, 540);
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Camera camera = new Camera();
    private final Queue<Consumer<ClientGamePacketListener>> inbound = new ConcurrentLinkedQueue<>();
    private MinecraftServer server;
    private ServerPlayer serverPlayer;
    private final List<String> output = new ArrayList<>();
    private Consumer<String> console = System.out::println;
    private Component actionBar = Component.m_237119_();
    private final List<GuiGraphics.Drawn> frame = new ArrayList<>();
    private List<GuiGraphics.Drawn> lastFrame = List.of();

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }

    /**
     * Always false here, whereas Minecraft reports whether the game is paused.
     */
    public boolean m_91104_() { return false; }
    public SoundManager m_91106_() { return soundManager; }
    public Window m_91268_() { return window; }
    public RenderBuffers m_91269_() { return renderBuffers; }
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** Joins the integrated server as the given player: the client gets its own copy of the world and the player. */
    public void join(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.serverPlayer = player;
        f_91073_ = new ClientLevel();
        f_91074_ = new LocalPlayer(this, f_91073_, player.getName().getString());
        f_91074_.setId(player.m_19879_());
        f_91074_.setGameMode(player.getGameMode());
        f_91073_.addEntity(f_91074_);
        player.setConnection(inbound::add);
        for (Entity entity : server.overworld().getAllEntities()) if (entity != player) handleAddEntity(entity);
    }

    /** Sends a packet to the server, which handles it at the start of its next tick. */
    public void sendToServer(Consumer<ServerGamePacketListener> packet) {
        ServerPlayer sender = serverPlayer;
        server.execute(() -> packet.accept(sender));
    }

    public void m_91152_(@Nullable Screen screen) {
        // Passing null here only closes the open screen. Minecraft instead opens the title screen
        // when no world is loaded, and the death screen for a dead player.
        if (screen == null && f_91080_ == null) return;
        if (f_91080_ != null) f_91080_.removed();
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
            print("screen opened: " + screen.getTitle().getString() + " (" + screen.getClass().getSimpleName() + ")");
        } else {
            print("screen closed");
        }
    }

    public void tick() {
        for (Consumer<ClientGamePacketListener> packet; (packet = inbound.poll()) != null; ) packet.accept(this);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null) f_91074_.tick(); // the client's own player ticks here too (its effects run on the client)
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        render();
    }

    /** One frame: HUD overlays (RenderGuiOverlayEvent.Post), the world's AFTER_ENTITIES stage, then the open screen. */
    public void render() {
        frame.clear();
        GuiGraphics graphics = new GuiGraphics();
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay.type(), graphics));
        // Only the AFTER_ENTITIES stage fires here, with partial tick 0 and a fresh pose stack.
        // Minecraft fires every stage of the level render in each frame.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), 0.0f, camera));
        if (f_91080_ != null) f_91080_.m_88315_(graphics, 0, 0, 0.0f);
        Set<String> texts = new LinkedHashSet<>();
        frame.forEach(d -> texts.add(d.text()));
        for (GuiGraphics.Drawn drawn : new LinkedHashSet<>(frame)) if (!lastFrame.contains(drawn)) print("drawn " + drawn);
        for (GuiGraphics.Drawn drawn : lastFrame) if (texts.add(drawn.text())) print("gone '" + drawn.text() + "'");
        lastFrame = List.copyOf(frame);
    }

    public void recordDrawn(GuiGraphics.Drawn drawn) { frame.add(drawn); }
    /** The texts drawn in the last frame. */
    public List<GuiGraphics.Drawn> getLastFrame() { return lastFrame; }
    public Component getActionBar() { return actionBar; }

    public void showMessage(Component message, boolean actionBar) {
        if (actionBar) {
            this.actionBar = message;
            print("action bar: " + message.getString());
        } else {
            print("chat: " + message.getString());
        }
    }

    public List<String> getOutput() { return output; }

    public void print(String line) {
        output.add(line);
        console.accept("[client] " + line);
    }

    // --- packets from the server ---
    @Override public void handleSystemChat(Component message, boolean overlay) { f_91074_.m_5661_(message, overlay); }

    @Override
    public void handleSound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
        // The position is dropped here, so the sound plays without location. Minecraft plays it at
        // the given coordinates.
        soundManager.m_120367_(new SimpleSoundInstance(sound, pitch, volume));
    }

    @Override
    public void handleAddEntity(Entity serverEntity) {
        Entity copy = serverEntity.m_6095_().create(f_91073_);
        if (copy == null) return;
        copy.setId(serverEntity.m_19879_());
        copy.moveTo(serverEntity.m_20185_(), serverEntity.m_20186_(), serverEntity.m_20189_());
        f_91073_.addEntity(copy);
    }

    @Override
    public void handleMoveEntity(Entity serverEntity) {
        Entity entity = f_91073_.m_6815_(serverEntity.m_19879_());
        if (entity == null) return;
        entity.f_19854_ = entity.m_20185_();
        entity.f_19855_ = entity.m_20186_();
        entity.f_19856_ = entity.m_20189_();
        entity.setPos(serverEntity.m_20185_(), serverEntity.m_20186_(), serverEntity.m_20189_());
        entity.m_146922_(serverEntity.m_146908_());
        entity.m_146926_(serverEntity.m_146909_());
        entity.m_20256_(serverEntity.m_20184_());
        f_91073_.setGameTime(serverEntity.m_9236_().m_46467_(), serverEntity.m_9236_().getDayTime());
    }

    @Override
    public void handleRemoveEntity(int id) {
        Entity entity = f_91073_.m_6815_(id);
        if (entity != null) f_91073_.removeEntity(entity);
    }

    @Override public void handleGameMode(GameType mode) { f_91074_.setGameMode(mode); }

    @Override
    public void handleOpenScreen(int containerId, MenuType<?> type, Component title, byte[] extraData) {
        AbstractContainerMenu menu = type.create(containerId, f_91074_.getInventory(), new FriendlyByteBuf(extraData));
        if (!MenuScreens.create(menu, this, title)) print("no screen registered for menu " + title.getString());
    }

    @Override
    public void handleContainerClose(int containerId) {
        if (f_91074_.f_36096_ != null && f_91074_.f_36096_.f_38840_ == containerId) {
            f_91074_.f_36096_ = null;
            m_91152_(null);
        }
    }

    @Override public void handleCustomPayload(ResourceLocation channel, byte[] data) { NetworkRegistry.receiveOnClient(channel, data); }
}
