/*
 * Checks two library behaviours against the shared game. A resource reload loads the
 * mob-to-technique mappings, and a mapping file that fails to parse is reported on standard error
 * and skipped. executeTechniqueAI then calls a static execute method on the class mapped to a
 * technique id, in each of three parameter shapes. The three nested classes append a line to CALLS
 * on each call, so the second test can check which form ran, in what order and with which
 * arguments.
 */
package net.lorronia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.ellazo.JJCLibraryAPI;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.StandInGame;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.junit.jupiter.api.Test;

class DataPackTest {
    private static final StandInGame GAME = StandInGame.get();
    /**
     * Shared by every test in the class, and nothing clears it; the dispatch test expects exactly
     * three entries, so any other appender would break it.
     */
    private static final List<String> CALLS = new ArrayList<>();

    public static class Full {
        public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) { CALLS.add("full " + x + y + z + entity.m_19879_()); }
    }

    public static class LevelAndEntity {
        public static void execute(LevelAccessor world, Entity entity) { CALLS.add("level " + entity.m_19879_()); }
    }

    public static class EntityOnly {
        public static void execute(Entity entity) { CALLS.add("entity " + entity.m_19879_()); }
    }

    @Test
    void mobTechniqueMappingsLoadOnReloadAndAMalformedFileIsLoggedAndSkipped() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The autoflushing stream writes the parse-failure message into log before the assertion
        // reads it.
        System.setErr(new PrintStream(log, true));
        try {
            GAME.server.reloadResources();
        } finally {
            // Runs in finally, so the real error stream comes back even if the reload throws.
            System.setErr(err);
        }
        assertEquals(250, JJCLibraryAPI.getTechniqueForMob(new ResourceLocation("minecraft:zombie")));
        assertEquals("Test Art", JJCLibraryAPI.getTechniqueName(250));
        assertTrue(log.toString().contains("Failed to parse mob technique mapping file: test:b"), log.toString());
    }

    @Test
    void executeTechniqueAiCallsTheMappedClassInEachOfItsForms() {
        Entity zombie = GAME.zombie;
        // Ids 251, 252 and 253 are expected to map to Full, LevelAndEntity and EntityOnly in that
        // order. Only Full receives the coordinates, which is why only its line carries them.
        for (int id = 251; id <= 253; id++) JJCLibraryAPI.executeTechniqueAI(GAME.server.overworld(), 1, 2, 3, zombie, id);
        int z = zombie.m_19879_();
        assertEquals(List.of("full 1.02.03.0" + z, "level " + z, "entity " + z), CALLS);
    }
}
