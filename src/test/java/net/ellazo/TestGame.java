package net.ellazo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.StandInGame;

/** The stand-in game every test runs in (started once per test run): Dev (op, survival) and a zombie. */
public final class TestGame {
    public static final StandInGame GAME = StandInGame.get();

    private TestGame() {
    }

    /** Runs a command line as the console; returns what the server console printed. */
    public static List<String> command(String line) {
        // Returns only the lines added while this command ran, sliced from the size beforehand.
        int from = GAME.server.getOutput().size();
        GAME.server.runCommand(line);
        return new ArrayList<>(GAME.server.getOutput().subList(from, GAME.server.getOutput().size()));
    }

    /** Runs game ticks; returns what the client printed meanwhile. */
    public static List<String> ticks(int count) {
        // The client's output is sliced the same way, so earlier lines are never returned.
        int from = GAME.client.getOutput().size();
        GAME.tick(count);
        return new ArrayList<>(GAME.client.getOutput().subList(from, GAME.client.getOutput().size()));
    }
}
