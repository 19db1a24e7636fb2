// Stand-in host: one process holding the integrated server and its client. Loads the mods, starts the server
// (world with the op player "Dev" and a zombie), connects the client as Dev; tick() runs one game tick.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.fml.ModLoader;

public final class StandInGame {
    private static StandInGame instance;
    public final List<ModLoader.ModContainer> mods;
    public final MinecraftServer server;
    public final Minecraft client;
    public final ServerPlayer player;
    public final Zombie zombie;

    private StandInGame(List<Path> dataPacks) {
        ResourceManager resources = new ResourceManager(dataPacks);
        mods = ModLoader.loadMods(resources);
        client = new Minecraft();
        server = new MinecraftServer(resources);
        server.start();
        player = server.addPlayer("Dev", true);
        player.moveTo(0.5, 0, 0.5);
        client.join(server, player);
        zombie = EntityType.ZOMBIE.m_262496_(server.overworld(), new BlockPos(4, 0, 0), MobSpawnType.COMMAND);
    }

    /** Starts the game once per process (data packs: extra folders of data/<ns>/... files). */
    public static synchronized StandInGame start(List<Path> dataPacks) {
        if (instance == null) instance = new StandInGame(dataPacks);
        return instance;
    }

    public static StandInGame get() { return start(List.of()); }

    /** One tick: the server (packets from the client, players, entities), then the client (packets, tick events, a frame). */
    public void tick() {
        server.tick();
        client.tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }
}
