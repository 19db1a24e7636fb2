// Stand-in host: the server console. Starts the game, then runs 20 ticks a second; each line typed is run as a
// command by the console (permission 4); "stop" (or the end of the input, two seconds later) ends it.
// Usage: Main [--datapack <folder>]...
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraftforge.fml.ModLoader;

public class Main {
    private static final String END = "\0end";

    public static void main(String[] args) throws Exception {
        List<Path> dataPacks = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) if (args[i].equals("--datapack")) dataPacks.add(Path.of(args[i + 1]));
        StandInGame game = StandInGame.start(dataPacks);
        for (ModLoader.ModContainer mod : game.mods) game.server.log("Loaded mod " + mod.modId());
        game.server.log("Done! Player Dev and a zombie are in the world. Type a command, or \"stop\".");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line.trim());
            } catch (Exception ignored) {
            }
            lines.add(END);
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();

        long next = System.nanoTime();
        int ticksLeft = -1;
        while (ticksLeft != 0) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals(END)) ticksLeft = 40;
                else if (line.equals("stop")) ticksLeft = 0;
                else if (!line.isEmpty()) game.server.runCommand(line);
            }
            if (ticksLeft == 0) break;
            game.tick();
            if (ticksLeft > 0) ticksLeft--;
            next += 50_000_000L;
            long sleep = next - System.nanoTime();
            if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
        }
        game.server.log("Stopping the server");
        System.exit(0);
    }
}
