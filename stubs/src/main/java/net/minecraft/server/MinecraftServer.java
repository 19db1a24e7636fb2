// Stand-in for Minecraft 1.20.1: the integrated server: one world, its players, commands, advancements, reloadable data, the console.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer implements CommandSource {
    private final ResourceManager resources;
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final Set<ServerPlayer> ops = new HashSet<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<String> output = new ArrayList<>();
    private Consumer<String> console = System.out::println;

    public MinecraftServer(ResourceManager resources) { this.resources = resources; }

    /** Registers the commands (RegisterCommandsEvent), collects the reload listeners (AddReloadListenerEvent) and loads the data. */
    public void start() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        event.addListener(advancements);
        MinecraftForge.EVENT_BUS.post(event);
        reloadListeners.addAll(event.getListeners());
        reloadResources();
    }

    /**
     * Reloads synchronously, calling each listener in turn on the same resources, whereas the game
     * reloads asynchronously and returns a future.
     */
    public void reloadResources() { reloadListeners.forEach(listener -> listener.reload(resources)); }
    public List<PreparableReloadListener> getReloadListeners() { return reloadListeners; }

    public ServerLevel overworld() { return overworld; }
    public Commands getCommands() { return commands; }
    public ServerAdvancementManager m_129889_() { return advancements; }
    public boolean isOp(ServerPlayer player) { return ops.contains(player); }

    public ServerPlayer addPlayer(String name, boolean op) {
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        if (op) ops.add(player);
        overworld.addFreshEntity(player);
        return player;
    }

    /** A dead player comes back to life (Forge's PlayerRespawnEvent). */
    public void respawn(ServerPlayer player) {
        player.revive();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public CommandSourceStack createCommandSourceStack() {
        // The source always sits at Vec3.ZERO, whereas the game places the server's command source
        // at the overworld spawn.
        return new CommandSourceStack(this, Vec3.ZERO, overworld, 4, "Server", this, null);
    }

    public int runCommand(String command) { return commands.performPrefixedCommand(createCommandSourceStack(), command); }

    /** Work sent from a client runs at the start of the next server tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /**
     * Every queued task waits for this call, even one queued from the server thread itself; the
     * game's execute runs such a task at once.
     */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        overworld.tick();
    }

    @Override public void sendSystemMessage(Component message) { log(message.getString()); }

    public List<String> getOutput() { return output; }

    public void log(String line) {
        output.add(line);
        console.accept(line);
    }
}
