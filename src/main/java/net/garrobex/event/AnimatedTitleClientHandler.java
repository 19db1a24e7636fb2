/*
 * Shows speech-style titles on the client, typing out one message a character at a time with
 * optional blip sounds. receiveMessage replaces the active title and resets all typing counters.
 * onClientTick advances the typing, plays the sounds and ends the title after its stay and
 * fade-out ticks. onRenderGui draws title and subtitle kinds each frame from that same shared
 * state. Action-bar titles are pushed to the player's action bar instead of being drawn.
 */
package net.garrobex.event;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.Nullable;

import net.ellazo.title.TitleDisplayType;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "jjclibrary", value = Dist.CLIENT)
public class AnimatedTitleClientHandler {
    /**
     * State shared by the tick and render handlers: the active title, how many characters are
     * shown, the tick count within a character, and ticks elapsed since typing finished.
     */
    private static final Queue<TitleInstance> QUEUE = new ArrayDeque<>();
    private static TitleInstance current = null;
    private static int charIndex = 0;
    private static int tickTimer = 0;
    private static int phaseTick = 0;
    private static final int TICKS_PER_CHAR = 1; // Typing effect speed

    /**
     * Holds the current title's entity id and -1 when none is active; isSpeaking is true only
     * while characters are still being typed.
     */
    public static int currentSpeakerId = -1;
    public static boolean isSpeaking = false;

    public static void receiveMessage(int entityId, String name, int color, String message, ResourceLocation sound, float pitch, float volume, 
                                      boolean isFused, ResourceLocation secSound, float secPitch, float secVolume,
                                      TitleDisplayType displayType, int fadeIn, int stay, int fadeOut) {
        // A name and message that are both empty act as a clear command rather than a title to
        // show.
        if (name.isEmpty() && message.isEmpty()) {
            current = null;
            QUEUE.clear();
            // Clear action bar immediately
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237119_(), true);
            }
            isSpeaking = false;
            currentSpeakerId = -1;
            return;
        }

        // A message that is a known translation key is shown translated; any other text is shown
        // as given.
        String displayedText = I18n.m_118936_(message) ? I18n.m_118938_(message) : message;
        // A new message interrupts the current one
        current = new TitleInstance(entityId, name, color, displayedText, sound, pitch, volume,
                                    isFused, secSound, secPitch, secVolume, displayType, fadeIn, stay, fadeOut);
        currentSpeakerId = entityId;
        isSpeaking = true;
        charIndex = 0;
        tickTimer = 0;
        phaseTick = 0;
        QUEUE.clear(); // Clear queue on new interrupt for immediate feedback
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Work is done only in the START phase, so each client tick advances the title once.
        if (event.phase == TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // With no active title, the next queued one is started and its counters reset; nothing
        // else happens that tick.
        if (current == null) {
            if (QUEUE.isEmpty()) {
                isSpeaking = false;
                currentSpeakerId = -1;
            } else {
                current = QUEUE.poll();
                currentSpeakerId = current.entityId();
                isSpeaking = true;
                charIndex = 0;
                tickTimer = 0;
                phaseTick = 0;
            }
            return;
        }

        // Typing implementation
        if (charIndex < current.message().length()) {
            isSpeaking = true;
            tickTimer++;
            // With TICKS_PER_CHAR at 1, one character is revealed each tick, so a 20-character
            // message finishes typing in 20 ticks.
            if (tickTimer >= TICKS_PER_CHAR) {
                tickTimer = 0;
                charIndex++;

                // charIndex was just incremented, so charIndex - 1 is the character revealed on
                // this tick.
                char currentChar = current.message().charAt(charIndex - 1);
                // Spaces make no blip; other characters get a pitch offset in the range -0.05 to
                // just under 0.05.
                if (currentChar != ' ') {
                    // Pitch variance
                    float randomPitchMod = (mc.f_91073_.f_46441_.m_188501_() * 0.1f) - 0.05f;

                    // The secondary layer is reached only when a primary sound location is set.
                    if (current.soundLoc() != null) {
                        SoundEvent blip = ForgeRegistries.SOUND_EVENTS.getValue(current.soundLoc());
                        if (blip != null) {
                            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                                    blip, current.pitch() + randomPitchMod, current.volume()));
                        }

                         // Secondary Layer (Fused Sound)
                        if (current.isFused()) {
                            SoundEvent secBlip = null;
                            if (current.secSoundLoc() != null) {
                                secBlip = ForgeRegistries.SOUND_EVENTS.getValue(current.secSoundLoc());
                            } else if (blip != null) {
                                // Fallback to primary if secondary is null but fused
                                secBlip = blip;
                            }

                            // A secondary location that is set but not found in the registry plays
                            // no secondary sound, even if the primary played.
                            if (secBlip != null) {
                                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                                        secBlip, current.secPitch() + randomPitchMod, current.secVolume()));
                            }
                        }
                    }
                }

                // LIVE UPDATE FOR ACTION BAR TYPING
                if (current.displayType() == TitleDisplayType.ACTION_BAR) {
                    updateDisplay();
                }
            }
        } else {
            isSpeaking = false;
            // phaseTick counts the ticks since the last character appeared and drives both the
            // stay time and the fade.
            phaseTick++;
            if (current.displayType() == TitleDisplayType.ACTION_BAR) {
                // Keep showing the completed action bar message
                if (phaseTick < current.stay()) {
                    // Refresh the action bar every second to prevent vanilla from dropping it
                    // Up to stay ticks.
                    if (phaseTick % 20 == 0) updateDisplay();
                }
            }
            // Wait for stay and fadeOut times
            if (phaseTick >= current.stay() + current.fadeOut()) {
                // With stay 60 and fadeOut 20, the title ends once phaseTick reaches 80; the queue
                // is checked again on the next tick.
                current = null;
                currentSpeakerId = -1;
                // Clear action bar on transition end
                mc.f_91074_.m_5661_(Component.m_237119_(), true);
            }
        }
    }

    private static void updateDisplay() {
        if (current == null) return;

        // Clamping keeps substring inside the message even if charIndex passes its length.
        int displayIndex = Math.min(charIndex, current.message().length());
        String displayedText = current.message().substring(0, displayIndex);

        // The speaker name is shown in angle brackets in the title's colour, followed by the typed
        // text in gray.
        MutableComponent component = Component.m_237113_("<" + current.speakerName() + "> ")
                .m_130938_(style -> style.m_178520_(current.color()))
                .m_7220_(Component.m_237113_(displayedText).m_130940_(ChatFormatting.GRAY));

        // Reached only from onClientTick, after its check that the player exists.
        Minecraft.m_91087_().f_91074_.m_5661_(component, true);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // Draw once a frame, with the title text overlay; skip action bar titles
        if (event.getOverlay() != VanillaGuiOverlay.TITLE_TEXT.type()) return;
        if (current == null) return;
        if (current.displayType() == TitleDisplayType.ACTION_BAR) return;

        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics graphics = event.getGuiGraphics();
        Font font = mc.f_91062_;

        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        int displayIndex = Math.min(charIndex, current.message().length());
        String displayedText = current.message().substring(0, displayIndex);

        // calculate alpha for fading out
        float alpha = 1.0f;
        // Alpha drops linearly during fade-out; with stay 60 and fadeOut 20, phaseTick 70 gives
        // alpha 0.5 and alphaInt 127. Math.max stops a fadeOut of 0 from dividing by zero.
        if (phaseTick > current.stay()) {
            int fadeTicks = phaseTick - current.stay();
            alpha = 1.0f - ((float) fadeTicks / Math.max(1, current.fadeOut()));
        }
        int alphaInt = Math.max(0, Math.min(255, (int) (alpha * 255.0f)));
        // Keeps the RGB of the title colour and replaces its top byte with the computed alpha.
        int finalColor = (current.color() & 0x00FFFFFF) | (alphaInt << 24);

        // Render effect 
        String fullText = current.speakerName().isEmpty() ? displayedText : "<" + current.speakerName() + "> " + displayedText;
        // When the speaker name is empty, the brackets are left out and only the text is measured
        // and drawn.
        int textWidth = font.m_92895_(fullText);

        // Special formatting for title type (scale up)
        graphics.m_280168_().m_85836_();
        // The translation is applied before the 2x scale, so the -textWidth / 2 offset in scaled
        // units still centres the text, 10 pixels above the middle of the screen.
        if (current.displayType() == TitleDisplayType.TITLE) {
            graphics.m_280168_().m_252880_((float) screenWidth / 2, (float) screenHeight / 2 - 10, 0);
            graphics.m_280168_().m_85841_(2.0f, 2.0f, 2.0f);
            graphics.m_280056_(font, fullText, -textWidth / 2, 0, finalColor, true);
        } else if (current.displayType() == TitleDisplayType.SUBTITLE) {
            // Subtitles are drawn unscaled and centred 10 pixels below the middle of the screen.
            graphics.m_280168_().m_252880_((float) screenWidth / 2, (float) screenHeight / 2 + 10, 0);
            graphics.m_280056_(font, fullText, -textWidth / 2, 0, finalColor, true);
        }

        // Pops the pose pushed before the branches, so the translation and scale do not leak into
        // later overlay drawing.
        graphics.m_280168_().m_85849_();
    }

    /**
     * Holds one title's text, colour, primary and optional secondary sound settings, display kind,
     * and fadeIn, stay and fadeOut durations in ticks.
     */
    private record TitleInstance(int entityId, String speakerName, int color, String message, 
                                 @Nullable ResourceLocation soundLoc, float pitch, float volume,
                                 boolean isFused, @Nullable ResourceLocation secSoundLoc,
                                 float secPitch, float secVolume,
                                 TitleDisplayType displayType, int fadeIn, int stay, int fadeOut) {}
}
