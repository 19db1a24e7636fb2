/*
 * Tests the /jjcmod modifier commands. Global modifiers are added, listed, removed and cleared in
 * a registry whose built-in entry jjcmod_entity_specific must survive a clear. Per-entity
 * modifiers are set, read back, removed and cleared on every living entity, and they change the
 * values ModifierSystem reports. The first test copies the private MODIFIERS map by reflection and
 * rebuilds the registry from that copy in finally, so registry changes do not leak into other
 * tests.
 */
package net.oblafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ellazo.modifier.IJJCGlobalModifier;
import net.ellazo.modifier.ModifierSystem;
import net.ellazo.TestGame;
import net.minecraft.server.StandInGame;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class OmegaModifierCommandTest {
    private static final StandInGame GAME = StandInGame.get();

    @Test
    @SuppressWarnings("unchecked")
    void globalModifiersAreAddedListedRemovedAndClearedKeepingTheEntityReader() throws Exception {
        // MODIFIERS is private, so reflection is the only way to snapshot the registry; the copy
        // is taken before any command changes it.
        Field field = ModifierSystem.class.getDeclaredField("MODIFIERS");
        field.setAccessible(true);
        Map<String, IJJCGlobalModifier> before = new HashMap<>((Map<String, IJJCGlobalModifier>) field.get(null));
        try {
            assertEquals("§a[JJCMod] §fAdded global modifier: §eboost §f[damage = 1.5]", TestGame.command("/jjcmod modifier global add boost damage 1.5").get(0));
            // With the global boost added, the zombie's damage multiplier becomes exactly 1.5.
            assertEquals(1.5f, ModifierSystem.getDamageMultiplier(GAME.zombie, false));
            String list = TestGame.command("/jjcmod modifier global list").get(0);
            // The list shows both the new boost and the built-in entity-specific reader.
            assertEquals(List.of(true, true), List.of(list.contains("boost"), list.contains("jjcmod_entity_specific")));
            assertEquals("§a[JJCMod] §fRemoved global modifier: §eboost", TestGame.command("/jjcmod modifier global remove boost").get(0));
            assertFalse(TestGame.command("/jjcmod modifier global list").get(0).contains("boost"));
            TestGame.command("/jjcmod modifier global add boost damage 1.5");
            // clear with true answers with no message at all, yet keeps the entity-specific
            // reader, as the next list shows.
            assertEquals(List.of(), TestGame.command("/jjcmod modifier global clear true"));
            assertEquals(List.of("§a[JJCMod] §fActive Modifiers: §6[jjcmod_entity_specific]"), TestGame.command("/jjcmod modifier global list"));
            // Completing "ce" after the name suggests the four ce_ modifier types in alphabetical
            // order.
            assertEquals(List.of("ce_change_bonus", "ce_max_bonus", "ce_max_mult", "ce_regen"), GAME.server.getCommands().getDispatcher()
                    .getCompletionSuggestions(GAME.server.getCommands().getDispatcher().parse("jjcmod modifier global add x ce", GAME.server.createCommandSourceStack()))
                    .join().getList().stream().map(s -> s.getText()).toList());
        } finally {
            // Empties the registry, then re-registers each saved entry under its old name,
            // whatever the test left behind.
            ModifierSystem.clearAll();
            before.forEach(ModifierSystem::registerModifier);
        }
    }

    @Test
    void entityModifiersAreSetDetectedAndUndoneOnEveryLivingEntity() {
        // The names of living entities for which m_6084_() holds, in the order the command is
        // expected to report them.
        List<String> names = GAME.server.overworld().getAllEntities().stream()
                .filter(e -> e instanceof LivingEntity && e.m_6084_()).map(e -> e.m_5446_().getString()).toList();
        assertEquals(names.stream().map(n -> "§a[JJCMod] §fSet §ece_regen §ffor §b" + n + " §fto §62.0").toList(), TestGame.command("/jjcmod entity set ce_regen @e 2"));
        // Setting ce_regen to 2 on every entity also sets it on the zombie.
        assertEquals(2.0f, ModifierSystem.getCeRegenMultiplier(GAME.zombie));
        assertEquals(names.stream().map(n -> "§a[JJCMod] §fDetected §ece_regen §ffor §b" + n + " §fas: §62.0").toList(), TestGame.command("/jjcmod entity detect ce_regen @e"));
        // Detecting a modifier that was never set reports 0.0.
        assertEquals(names.stream().map(n -> "§a[JJCMod] §fDetected §eblack_flash §ffor §b" + n + " §fas: §60.0").toList(), TestGame.command("/jjcmod entity detect black_flash @e"));
        assertEquals(names.stream().map(n -> "§a[JJCMod] §fRemoved §ece_regen §fmodifier from §b" + n).toList(), TestGame.command("/jjcmod entity remove ce_regen @e"));
        // After removal the multiplier is back to the neutral 1.0.
        assertEquals(1.0f, ModifierSystem.getCeRegenMultiplier(GAME.zombie));
        TestGame.command("/jjcmod entity set damage @e 3 true");
        assertEquals(names.stream().map(n -> "§a[JJCMod] §fCleared all entity-specific modifiers for §b" + n).toList(), TestGame.command("/jjcmod entity clear @e"));
        // Clearing removes the stored jjcmod.mod.damage key from both the player and the zombie.
        assertFalse(GAME.player.getPersistentData().m_128441_("jjcmod.mod.damage") || GAME.zombie.getPersistentData().m_128441_("jjcmod.mod.damage"));
    }

    @Test
    void badValuesAndSourcesWithoutPermissionAreRefused() {
        // A non-numeric value fails to parse, and the error points at the bad token.
        assertEquals(List.of("Expected float", "...damage @e abc<--[HERE]"), TestGame.command("/jjcmod entity set damage @e abc"));
        int from = GAME.server.getOutput().size();
        GAME.server.getCommands().performPrefixedCommand(GAME.server.createCommandSourceStack().withPermission(0), "/jjcmod entity set damage @e 3");
        assertEquals(List.of("Unknown or incomplete command, see below for error", "jjcmod entity set damage @e 3<--[HERE]"),
                GAME.server.getOutput().subList(from, GAME.server.getOutput().size()));
        // The refused command left the zombie without a damage key.
        assertFalse(GAME.zombie.getPersistentData().m_128441_("jjcmod.mod.damage"));
    }
}
