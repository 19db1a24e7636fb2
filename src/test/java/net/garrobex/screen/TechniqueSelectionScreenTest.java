/*
 * Runs the library's technique picker end to end. The client asks the server to open the base
 * mod's selection screen, presses its JJC Library button, and then clicks buttons on
 * TechniqueSelectionScreen. Each test then checks what the server did to the player's variables,
 * chest slot, advancements and chat. withTechniques fills the registry with exactly the test's
 * techniques, turns on recording into calls, and restores registry and player afterwards; every
 * test body runs inside it. The helpers read the open screen's Button renderables, telling
 * technique buttons from controls by whether a tooltip is set.
 */
package net.garrobex.screen;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.ellazo.CustomTechnique;
import net.ellazo.JJCLibraryAPI;
import net.ixtero.PacketHandler;
import net.ixtero.server.OpenJJCMenuPacket;
import net.ixtero.server.SelectTechniquePacket;
import net.mcreator.jujutsucraft.client.gui.SelectTechniqueScreen;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.client.gui.components.Button;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.StandInGame;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.welnofen.TechniqueRegistry;

import org.junit.jupiter.api.Test;

class TechniqueSelectionScreenTest {
    private static final StandInGame GAME = StandInGame.get();
    /**
     * Advancement that only technique 300 names; the first test checks that selecting it grants
     * this.
     */
    private static final ResourceLocation ADV = new ResourceLocation("jjclibrary_test", "library_pick");
    /**
     * Shared record of listener and onSelect calls in arrival order, so a test can check that the
     * listener runs before onSelect.
     */
    private static final List<String> calls = new ArrayList<>();
    private static boolean listening;

    static {
        // The listener is registered once when the class loads and cannot be removed, so the
        // listening flag keeps it from recording outside withTechniques.
        JJCLibraryAPI.registerOnSelectedListener(e -> { if (listening) calls.add("listener " + e.getName().getString()); });
    }

    private static CustomTechnique technique(int id, String name) {
        return new CustomTechnique(id, name) {
            public String getCategory() { return "Test"; }
            public Component getDescription() { return Component.m_237113_("Made for test " + id); }
            public ItemStack getDisplayStack() { return ItemStack.f_41583_; }
            // Only 301 is hidden, and only 300 has an advancement and a select chest item; the
            // other 44 differ only by id and name.
            public boolean isHidden(Player player) { return id == 301; }
            public ResourceLocation getAdvancementId() { return id == 300 ? ADV : null; }
            public ItemStack getSelectChestplate() { return id == 300 ? new ItemStack(Items.DIAMOND_SWORD) : ItemStack.f_41583_; }
            public void onSelect(LevelAccessor world, Entity entity) { calls.add("onSelect " + id); }
        };
    }

    /**
     * Ids 300 to 345 make 46 techniques. A survival player sees 45 of them, split across the pages
     * as 44 and 1.
     */
    private static final List<CustomTechnique> FORTY_SIX = IntStream.range(300, 346)
            .mapToObj(id -> technique(id, id == 300 ? "Iron Heart Veil" : id == 301 ? "Hidden Star" : "Art " + id)).toList();

    private static JujutsucraftModVariables.PlayerVariables vars() {
        return GAME.player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    /** Test-only: TechniqueRegistry has no removal and other tests register techniques in this JVM, so its private map is
     *  swapped for exactly these techniques and restored afterwards, with Dev's variables, chest, modifier and game mode. */
    @SuppressWarnings("unchecked")
    private static void withTechniques(List<CustomTechnique> techniques, Runnable body) throws Exception {
        Field field = TechniqueRegistry.class.getDeclaredField("TECHNIQUES");
        field.setAccessible(true);
        Map<Integer, CustomTechnique> map = (Map<Integer, CustomTechnique>) field.get(null);
        // A copy is taken because the live map is cleared next and refilled from this copy in the
        // finally block.
        Map<Integer, CustomTechnique> saved = new HashMap<>(map);
        // The player's variables are saved as NBT, so any field the body changes returns on
        // restore.
        CompoundTag savedVars = vars().writeNBT();
        ItemStack chest = GAME.player.m_6844_(EquipmentSlot.CHEST);
        GameType mode = GAME.player.getGameMode();
        map.clear();
        techniques.forEach(JJCLibraryAPI::registerTechnique);
        // Recording starts only after registration, so calls holds nothing but what the body
        // itself triggers.
        calls.clear();
        listening = true;
        try {
            body.run();
        } finally {
            // Recording stops first, so nothing the restore steps trigger ends up in calls.
            listening = false;
            map.clear();
            map.putAll(saved);
            vars().readNBT(savedVars);
            // After reading the saved NBT back, the variables are synced, so the player's synced
            // copy matches the restored values.
            vars().syncPlayerVariables(GAME.player);
            GAME.player.setItemSlot(EquipmentSlot.CHEST, chest);
            // ce_regen is removed, whether or not the body left it set by command.
            GAME.player.getPersistentData().m_128473_("jjcmod.mod.ce_regen");
            GAME.player.setGameMode(mode);
            // If a screen is still open, the client's f_91074_ gets m_6915_ before the final tick.
            if (GAME.client.f_91080_ != null) GAME.client.f_91074_.m_6915_();
            GAME.tick();
        }
    }

    /** Jujutsu Craft's screen opened as its client asks for it, then its "JJC Library" button. */
    private static void openLibrary() {
        PacketHandler.sendToServer(new OpenJJCMenuPacket());
        // The tick is needed for the server's answer to arrive and open the screen before it is
        // checked.
        GAME.tick();
        assertInstanceOf(SelectTechniqueScreen.class, GAME.client.f_91080_);
        press("JJC Library");
        assertInstanceOf(TechniqueSelectionScreen.class, GAME.client.f_91080_);
    }

    private static List<Button> buttons() {
        return GAME.client.f_91080_.renderables().stream().filter(Button.class::isInstance).map(Button.class::cast).toList();
    }

    private static List<String> labels(boolean techniques) {
        // Technique buttons carry a tooltip and controls such as Random, Clear, Main Menu and ">"
        // do not, so the flag picks one group.
        return buttons().stream().filter(b -> (b.getTooltip() != null) == techniques).map(b -> b.getMessage().getString()).toList();
    }

    /** Clicks the middle of the button so labelled, then runs a tick; returns what the client printed. */
    private static List<String> press(String label) {
        Button b = buttons().stream().filter(x -> x.getMessage().getString().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError(label + " not among " + labels(true) + labels(false)));
        int from = GAME.client.getOutput().size();
        // Clicks the button's centre with mouse button 0; the click must report handled.
        assertTrue(GAME.client.f_91080_.mouseClicked(b.getX() + b.getWidth() / 2.0, b.getY() + b.getHeight() / 2.0, 0));
        GAME.tick();
        // Only output added after the click is returned, copied because subList is a view on the
        // client's growing output list.
        return new ArrayList<>(GAME.client.getOutput().subList(from, GAME.client.getOutput().size()));
    }

    /** Technique labels of page 1 and, after ">", of page 2. */
    private static List<List<String>> pages() {
        List<String> first = labels(true);
        // Leaves the screen on page 2; callers that need a page 1 button press ">" again.
        press(">");
        assertTrue(GAME.client.getLastFrame().stream().anyMatch(d -> d.text().equals("2 / 2")));
        return List.of(first, labels(true));
    }

    @Test
    void survivalDevPicksALibraryTechniqueFromJujutsuCraftsScreenAndTheServerAppliesIt() throws Exception {
        withTechniques(FORTY_SIX, () -> {
            // ce_regen is set by command so the pick can be shown to remove it.
            GAME.server.runCommand("jjcmod entity set ce_regen Dev 2 true");
            openLibrary();
            List<List<String>> pages = pages();
            // 46 techniques minus hidden 301 gives 45, shown as 44 on page 1 and 1 on page 2.
            assertEquals(List.of(44, 1), pages.stream().map(List::size).toList());
            // Button labels are the initials of the names, so HS is Hidden Star and IHV is Iron
            // Heart Veil.
            assertFalse(pages.get(0).contains("HS") || pages.get(1).contains("HS"));
            if (!pages.get(1).contains("IHV")) press(">");
            Button ihv = buttons().stream().filter(b -> b.getMessage().getString().equals("IHV")).findFirst().orElseThrow();
            // The tooltip gives name, category, a blank line and the description.
            assertEquals("Iron Heart Veil\nCategory: Test\n\nMade for test 300", ihv.getTooltip().getMessage().getString());
            List<String> shown = press("IHV");

            assertEquals(300, vars().PlayerCurseTechnique);
            // After the pick, ce_regen is no longer present on the player.
            assertFalse(GAME.player.getPersistentData().m_128441_("jjcmod.mod.ce_regen"));
            // The listener entry carries the player's name and comes before the technique's own
            // onSelect.
            assertEquals(List.of("listener Dev", "onSelect 300"), calls);
            assertTrue(shown.contains("chat: You have acquired: Iron Heart Veil"), shown.toString());
            assertTrue(GAME.player.m_8960_().m_135996_(GAME.server.m_129889_().m_136041_(ADV)).m_8193_());
            assertEquals(Items.DIAMOND_SWORD, GAME.player.m_6844_(EquipmentSlot.CHEST).m_41720_());
            // The client's f_91080_ is null once the pick is applied.
            assertNull(GAME.client.f_91080_);

            // Cleared so the Random pick's calls are checked on their own.
            calls.clear();
            openLibrary();
            press("Random");
            int picked = (int) vars().PlayerCurseTechnique;
            // Random stays within the registered ids and never lands on hidden 301 for a survival
            // player.
            assertTrue(picked >= 300 && picked < 346 && picked != 301, "picked " + picked);
            assertEquals(List.of("listener Dev", "onSelect " + picked), calls);

            openLibrary();
            shown = press("Clear");
            assertEquals(0, vars().PlayerCurseTechnique);
            assertTrue(shown.contains("chat: Technique Cleared."), shown.toString());
            // Sent straight to the server, bypassing the screen. 301 is hidden from this player
            // and 999 is unregistered, and after the tick the technique must still read 0.
            PacketHandler.sendToServer(new SelectTechniquePacket(301));
            PacketHandler.sendToServer(new SelectTechniquePacket(999));
            GAME.tick();
            assertEquals(0, vars().PlayerCurseTechnique);

            openLibrary();
            // Main Menu leads back to the base mod's screen instead of closing.
            press("Main Menu");
            assertInstanceOf(SelectTechniqueScreen.class, GAME.client.f_91080_);
        });
    }

    @Test
    void creativeDevAlsoSeesTheHiddenTechnique() throws Exception {
        withTechniques(FORTY_SIX, () -> {
            GAME.player.setGameMode(GameType.CREATIVE);
            // The tick lets the game mode change take effect before the screen is built.
            GAME.tick();
            openLibrary();
            List<List<String>> pages = pages();
            // In creative all 46 show, so page 2 holds 2.
            assertEquals(List.of(44, 2), pages.stream().map(List::size).toList());
            assertTrue(pages.get(0).contains("HS") || pages.get(1).contains("HS"));
            if (!labels(true).contains("HS")) press(">");
            press("HS");
            assertEquals(301, vars().PlayerCurseTechnique);
        });
    }

    @Test
    void withNoCustomTechniqueTheLibraryOffersOnlyRandomClearAndMainMenuAndRandomSendsZero() throws Exception {
        withTechniques(List.of(), () -> {
            // Set to 7 so that the 0 after Random proves a change was made.
            vars().PlayerCurseTechnique = 7;
            openLibrary();
            // Without techniques the screen has no ">" and exactly these three controls.
            assertEquals(List.of("Random", "Clear", "Main Menu"), labels(false));
            // With nothing to choose from, Random clears the technique to 0 and prints the cleared
            // message.
            List<String> shown = press("Random");
            assertEquals(0, vars().PlayerCurseTechnique);
            assertTrue(shown.contains("chat: Technique Cleared."), shown.toString());
        });
    }
}
