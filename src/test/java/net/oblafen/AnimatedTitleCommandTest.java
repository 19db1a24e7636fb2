/*
 * Drives the /animatedtitle command for the player Dev and checks what the client then shows and
 * plays. The cases are typed action-bar text with a blip per letter, a centred title that fades on
 * its timings, a subtitle below the centre, custom blip sounds, trigger names and the permission
 * check. Each test instance copies Dev's persistent data when it is built, and the hook after each
 * test clears the title and writes the timing and cooldown keys back from that copy.
 */
package net.oblafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ellazo.title.TitleTrigger;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.ellazo.TestGame;
import net.minecraft.server.StandInGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AnimatedTitleCommandTest {
    private static final StandInGame GAME = StandInGame.get();
    private static final String COOLDOWN = "jjclibrary.animated_title.cooldown";
    /**
     * JUnit builds a new instance for each test method, so this copy holds the state from just
     * before the current test.
     */
    private final CompoundTag saved = GAME.player.getPersistentData().copy();

    private static List<SimpleSoundInstance> sounds(int count) {
        // The size of the played list is taken before ticking, so only sounds played during these
        // ticks are returned; the copy detaches the result from the live list.
        int from = GAME.client.m_91106_().getPlayed().size();
        GAME.tick(count);
        return new ArrayList<>(GAME.client.m_91106_().getPlayed().subList(from, GAME.client.m_91106_().getPlayed().size()));
    }

    private static GuiGraphics.Drawn drawn(String text) {
        // Returns null when no element of the last frame has exactly this text.
        return GAME.client.getLastFrame().stream().filter(d -> d.text().equals(text)).findFirst().orElse(null);
    }

    @AfterEach
    void restore() {
        TestGame.command("/animatedtitle Dev clear");
        // One tick lets the clear reach the client before the keys are reset.
        GAME.tick(1);
        CompoundTag data = GAME.player.getPersistentData();
        // All four keys are removed first and only those present in the snapshot are written back,
        // so a key that was absent before the test is absent again afterwards.
        for (String key : List.of("jjc_title_in", "jjc_title_stay", "jjc_title_out", COOLDOWN)) data.m_128473_(key);
        for (String key : List.of("jjc_title_in", "jjc_title_stay", "jjc_title_out")) if (saved.m_128441_(key)) data.m_128405_(key, saved.m_128451_(key));
        if (saved.m_128441_(COOLDOWN)) data.m_128356_(COOLDOWN, saved.m_128454_(COOLDOWN));
    }

    @Test
    void theActionBarTypesTheMessageWithABlipPerLetterThenClearsAfterStayAndFadeOut() {
        assertEquals(List.of("Sent ACTION_BAR to 1 players."), TestGame.command("/animatedtitle Dev actionbar \"Gojo\" aqua Hello there"));
        List<String> expected = new ArrayList<>(List.of("chat: [Server: Sent ACTION_BAR to 1 players.]"));
        // Each of the 11 ticks reveals one more character of "Hello there". At i = 6 the revealed
        // character is the space, which gets no blip, so 11 steps carry 10 blips.
        for (int i = 1; i <= 11; i++) {
            if (i != 6) expected.add("blip");
            expected.add("action bar: <Gojo> " + "Hello there".substring(0, i));
        }
        // Any pling at volume 0.40 with a pitch from 1.55 to 1.65 counts as a blip, so the pitch
        // can vary from letter to letter and still match.
        assertEquals(expected, TestGame.ticks(11).stream().map(l -> l.matches("sound minecraft:block.note_block.pling \\(pitch 1\\.(5[5-9]|6[0-5]), volume 0.40\\)") ? "blip" : l).toList());
        // 0x55FFFF is the aqua text colour named in the command.
        assertEquals(0x55FFFF, GAME.client.getActionBar().getStyle().color());
        // The bar must survive the next 79 ticks and be cleared on the one after.
        assertTrue(!TestGame.ticks(79).contains("action bar: ") && TestGame.ticks(1).contains("action bar: "));
    }

    @Test
    void aTitleIsDrawnCentredAtDoubleScaleAndFadesAfterItsStay() {
        // Fade-in 5, stay 40 and fade-out 10 ticks, which set the tick counts used below.
        assertEquals(List.of("Set title times for 1 players."), TestGame.command("/animatedtitle Dev times 5 40 10"));
        assertEquals(List.of("Sent TITLE to 1 players."), TestGame.command("/animatedtitle Dev title \"Sukuna\" red Kneel"));
        // After the 5 fade-in ticks the title is fully shown.
        TestGame.ticks(5);
        GuiGraphics.Drawn title = drawn("<Sukuna> Kneel");
        // The title must be drawn once per frame, not duplicated.
        assertEquals(1, GAME.client.getLastFrame().stream().filter(d -> d.text().equals(title.text())).count());
        // The text's centre is its left x plus half its width times the scale, and it must sit at
        // half the screen width. y sits 10 above half the height, at scale 2 and opaque red.
        assertEquals(List.of(GAME.client.m_91268_().m_85445_() / 2f, GAME.client.m_91268_().m_85446_() / 2f - 10, 2f, 0xFFFF5555),
                List.of(title.x() + GAME.client.f_91062_.m_92895_(title.text()) * title.scale() / 2, title.y(), title.scale(), title.color()));
        TestGame.ticks(40);
        // On the last of the 40 stay ticks the alpha is still full (0xFF).
        assertEquals(0xFFFF5555, drawn("<Sukuna> Kneel").color());
        TestGame.ticks(1);
        // The first fade-out tick leaves alpha 0xE5, which is 229, or 255 times 0.9 rounded down:
        // one tenth of the 10-tick fade has gone.
        assertEquals(0xE5FF5555, drawn("<Sukuna> Kneel").color());
        TestGame.ticks(8);
        // Eight more ticks leave 0x19, which is 25, or 255 times 0.1 rounded down; the next tick
        // removes the title.
        assertEquals(0x19FF5555, drawn("<Sukuna> Kneel").color());
        assertTrue(TestGame.ticks(1).contains("gone '<Sukuna> Kneel'"));
    }

    @Test
    void aSubtitleIsDrawnBelowTheCentreAndSendTypesInTheActionBar() {
        assertEquals(List.of("Sent SUBTITLE to 1 players."), TestGame.command("/animatedtitle Dev subtitle \"Yuji\" white Hi"));
        TestGame.ticks(2);
        GuiGraphics.Drawn subtitle = drawn("<Yuji> Hi");
        // A subtitle sits 10 below half the screen height at scale 1, in opaque white.
        assertEquals(List.of(GAME.client.m_91268_().m_85446_() / 2f + 10, 1f, 0xFFFFFFFF), List.of(subtitle.y(), subtitle.scale(), subtitle.color()));
        assertEquals(List.of("Sent ACTION_BAR to 1 players."), TestGame.command("/animatedtitle Dev send \"Yuji\" white Yo"));
        // Sending to the action bar also removes the showing subtitle within two ticks.
        assertTrue(TestGame.ticks(2).containsAll(List.of("action bar: <Yuji> Yo", "gone '<Yuji> Hi'")));
    }

    @Test
    void sendSoundBlipsWithThatSoundAtThatPitchUntilCleared() {
        assertEquals(List.of("Sent custom animated title with sound to 1 players."),
                TestGame.command("/animatedtitle Dev send_sound \"X\" gold minecraft:block.note_block.pling 1.2 Hi there"));
        // Two ticks type the first two letters of "Hi there", so there are two blips.
        List<SimpleSoundInstance> blips = sounds(2);
        assertEquals(2, blips.size());
        for (SimpleSoundInstance blip : blips) {
            assertEquals("minecraft:block.note_block.pling", blip.sound().getLocation().toString());
            // The 0.05 tolerance allows the small pitch variation around the requested 1.2.
            assertEquals(1.2f, blip.pitch(), 0.05f);
        }
        assertEquals(List.of("Cleared animated title for 1 players."), TestGame.command("/animatedtitle Dev clear"));
        assertTrue(TestGame.ticks(1).contains("action bar: "));
        // After the clear, ten more ticks play no sound at all.
        assertEquals(List.of(), sounds(10));
    }

    @Test
    void triggersAreCheckedAndCompletedAndUnprivilegedSourcesRefused() {
        // A valid trigger with no active speaker line fails with its name in the message, while an
        // unknown name is refused as invalid.
        assertEquals(List.of("Failed: No speakers active or no lines found for: COMBAT_START"), TestGame.command("/animatedtitle Dev trigger COMBAT_START"));
        assertEquals(List.of("Invalid trigger name: NOPE"), TestGame.command("/animatedtitle Dev trigger NOPE"));
        // The trigger argument suggests every TitleTrigger name, sorted alphabetically.
        assertEquals(Arrays.stream(TitleTrigger.values()).map(Enum::name).sorted().toList(), GAME.server.getCommands().getDispatcher()
                .getCompletionSuggestions(GAME.server.getCommands().getDispatcher().parse("animatedtitle Dev trigger ", GAME.server.createCommandSourceStack()))
                .join().getList().stream().map(s -> s.getText()).toList());
        int from = GAME.server.getOutput().size();
        // A permission-0 source cannot see the command, so the dispatcher reports it as unknown
        // instead of running it.
        GAME.server.getCommands().performPrefixedCommand(GAME.server.createCommandSourceStack().withPermission(0), "/animatedtitle Dev clear");
        assertEquals("Unknown or incomplete command, see below for error", GAME.server.getOutput().get(from));
    }
}
