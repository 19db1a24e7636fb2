/*
 * Checks the result of loading. The mods load in the order forge, jujutsucraft, smartbrainlib,
 * jjclibrary, and entries from JJCLibrary's block, effect, menu and sound registries exist under
 * jjclibrary. Three command roots are on the server dispatcher, and both technique manager
 * singletons are among the server's reload listeners.
 */
package net.ellazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.lorronia.MobTechniqueManager;
import net.lorronia.TechniqueAIManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.StandInGame;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

class LoaderTest {

    private static boolean has(IForgeRegistry<?> registry, String id) {
        return registry.containsKey(new ResourceLocation(id));
    }

    @Test
    void theModLoadsAfterItsDependenciesAndRegistersItsContentCommandsAndReloadListeners() {
        StandInGame game = StandInGame.get();

        // The order matters: jjclibrary uses classes from jujutsucraft and smartbrainlib, so it
        // must load after them.
        assertEquals(List.of("forge", "jujutsucraft", "smartbrainlib", "jjclibrary"), game.mods.stream().map(ModLoader.ModContainer::modId).toList());
        assertTrue(has(ForgeRegistries.MOB_EFFECTS, "jjclibrary:technique_cooldown"));
        assertTrue(has(ForgeRegistries.BLOCKS, "jjclibrary:jujutsu_barrier"));
        assertTrue(has(ForgeRegistries.BLOCKS, "jjclibrary:block_universe"));
        assertTrue(has(ForgeRegistries.MENU_TYPES, "jjclibrary:technique_selection_menu"));
        assertTrue(has(ForgeRegistries.SOUND_EVENTS, "jjclibrary:ui_technique_open"));
        for (String command : List.of("jjcmod", "animatedtitle", "mangabubble"))
            assertTrue(game.server.getCommands().getDispatcher().getRoot().getChild(command) != null, command);
        // contains only matches if getInstance returns the same object that was added during
        // loading.
        assertTrue(game.server.getReloadListeners().contains(MobTechniqueManager.getInstance()));
        assertTrue(game.server.getReloadListeners().contains(TechniqueAIManager.getInstance()));
    }
}
