/*
 * Exercises /mangabubble: a bubble is shown over every selected entity, its message is wrapped
 * into lines that are drawn each frame in world space beside the entity, and it disappears when
 * its duration in ticks runs out. The second test covers how optional position and scale arguments
 * are told apart from the message, the duration's lower bound and the permission check.
 */
package net.oblafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.ellazo.TestGame;
import net.minecraft.server.StandInGame;

import org.junit.jupiter.api.Test;

class MangaBubbleCommandTest {
    private static final StandInGame GAME = StandInGame.get();

    private static List<GuiGraphics.Drawn> drawn(String text) {
        return GAME.client.getLastFrame().stream().filter(d -> d.text().equals(text)).toList();
    }

    private static GuiGraphics.Drawn nearest(List<GuiGraphics.Drawn> drawn) {
        // Of the copies drawn for all entities, picks the one with the smallest absolute x, which
        // the test treats as Dev's own bubble.
        return drawn.stream().min(Comparator.comparingDouble(d -> Math.abs(d.x()))).orElseThrow();
    }

    @Test
    void bubblesAreWrappedSizedDrawnEachFrameAndGoneAfterTheirDuration() {
        // Counts the entities for which m_6084_() holds; the command's reply and the number of
        // drawn copies must both match this count.
        long count = GAME.server.overworld().getAllEntities().stream().filter(e -> e.m_6084_()).count();
        assertEquals(List.of("Displayed manga bubble on " + count + " entities."), TestGame.command("/mangabubble @e 60 Domain Expansion"));
        TestGame.ticks(10);
        // Each wrapped line ("Domain" and "Expansion") is drawn once per entity.
        assertEquals(List.of(count, count), List.of((long) drawn("Domain").size(), (long) drawn("Expansion").size()));
        // Dev's bubble, beside him at his eyes: 72 x 100, lines 'Domain' at (18, 39) and 'Expansion' at (9, 52), 0.008 block a pixel
        LocalPlayer dev = GAME.client.f_91074_;
        // The bubble's bottom edge is at 0.85 of Dev's height, measured from his eyes.
        float y = 0.85f * dev.m_20206_() - dev.getEyeHeight();
        GuiGraphics.Drawn first = nearest(drawn("Domain")), second = nearest(drawn("Expansion"));
        // The bubble starts 0.2 blocks past Dev's half-width, and text x counts back from its
        // 72-pixel-wide edge: 72 minus 18 is 54 pixels, or 0.432 blocks.
        assertEquals(dev.m_20205_() / 2 + 0.2f + 0.008f * (72 - 18), first.x(), 1e-4);
        // 100 minus 39 is 61 pixels above the bottom, or 0.488 blocks.
        assertEquals(y + 0.008f * (100 - 39), first.y(), 1e-4);
        // The second line starts 9 pixels further along (18 to 9, counted from the far edge) and
        // 13 pixels lower (39 to 52), at 0.008 blocks a pixel.
        assertEquals(first.x() + 0.008f * 9, second.x(), 1e-4);
        assertEquals(first.y() - 0.008f * 13, second.y(), 1e-4);
        assertEquals(0xFF000000, first.color());
        // 10 plus 48 is 58 ticks of the 60-tick duration, so the bubble is still drawn; two more
        // ticks end it.
        TestGame.ticks(48);
        assertEquals(count, drawn("Domain").size());
        assertTrue(TestGame.ticks(2).contains("gone 'Domain'"));
        assertEquals(List.of(), drawn("Expansion"));
    }

    @Test
    void theMessageTakesTheRestOfTheLineAfterAnyPositionAndScaleAndBadDurationsOrSourcesAreRefused() {
        // With only a duration given, everything after it, numbers included, is the message.
        TestGame.command("/mangabubble @e 20 Hi 3 2.0");
        assertTrue(TestGame.ticks(20).stream().anyMatch(l -> l.startsWith("drawn 'Hi 3 2.0'")));
        long count = GAME.server.overworld().getAllEntities().stream().filter(e -> e.m_6084_()).count();
        // An integer right after the duration is read as a position, and a following float as a
        // scale; the message is the rest of the line.
        assertEquals(List.of("Displayed manga bubble on " + count + " entities at position 2"), TestGame.command("/mangabubble @e 20 2 Hi"));
        assertEquals(List.of("Displayed manga bubble on " + count + " entities (Pos: 3, Scale: 2.0)"), TestGame.command("/mangabubble @e 20 3 2.0 Hi"));
        TestGame.ticks(20);
        // A duration of 0 fails the minimum of 1 before anything is shown.
        assertEquals(List.of("Integer must not be less than 1, found 0", "...bubble @e 0 Hi<--[HERE]"), TestGame.command("/mangabubble @e 0 Hi"));
        int from = GAME.server.getOutput().size();
        // A permission-0 source cannot see the command at all.
        GAME.server.getCommands().performPrefixedCommand(GAME.server.createCommandSourceStack().withPermission(0), "/mangabubble @e 20 Hi");
        assertEquals("Unknown or incomplete command, see below for error", GAME.server.getOutput().get(from));
    }
}
