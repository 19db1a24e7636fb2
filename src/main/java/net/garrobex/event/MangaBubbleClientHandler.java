/*
 * Shows timed speech bubbles above or beside entities on the client. receiveBubble wraps a text
 * into lines, sizes a tall box around them and queues a Bubble in a shared list. onClientTick
 * counts every bubble down and drops those that run out. onRenderLevelStage draws each listed
 * bubble in world space after entities, fading it in and out and placing it by its slot among the
 * same entity's visible bubbles. The list is a CopyOnWriteArrayList, so adds and removals during a
 * render pass don't disturb the loop, which walks a snapshot.
 */
package net.garrobex.event;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "jjclibrary", value = Dist.CLIENT)
public class MangaBubbleClientHandler {

    /**
     * Font applied as a style to every bubble text, so both measuring in receiveBubble and drawing
     * use the same glyph widths.
     */
    public static final ResourceLocation MANGA_FONT = new ResourceLocation("jjclibrary", "cc_wild_roman");

    /**
     * One queued bubble; width and height are in font pixels and are later scaled into blocks by
     * the render pass.
     */
    private static class Bubble {
        final int entityId;
        final List<FormattedCharSequence> lines;
        final int maxTicks;
        int ticksRemaining;
        final int width;
        final int height;
        // 0 = automatic, 1 and 2 = beside the entity, 3 = stacked above it
        final int position;
        final float scale;

        public Bubble(int entityId, List<FormattedCharSequence> lines, int maxTicks, int width, int height, int position, float scale) {
            this.entityId = entityId;
            this.lines = lines;
            this.maxTicks = maxTicks;
            this.ticksRemaining = maxTicks;
            this.width = width;
            this.height = height;
            this.position = position;
            this.scale = scale;
        }
    }

    /**
     * Shared by the tick, render and receive paths; iteration order is insertion order, which
     * decides the automatic slot of each bubble.
     */
    private static final List<Bubble> ACTIVE_BUBBLES = new CopyOnWriteArrayList<>();

    /**
     * Shorthand for an automatically placed bubble at normal scale.
     */
    public static void receiveBubble(int entityId, String text, int duration) {
        receiveBubble(entityId, text, duration, 0, 1.0f);
    }

    public static void receiveBubble(int entityId, String text, int duration, int position, float scale) {
        // The text goes through I18n when the first I18n check accepts it, otherwise it is shown
        // unchanged.
        String displayedText = I18n.m_118936_(text) ? I18n.m_118938_(text) : text;
        Font font = Minecraft.m_91087_().f_91062_;
        Component comp = Component.m_237113_(displayedText).m_130938_(s -> s.m_131150_(MANGA_FONT));

        // Wrap at least as wide as the longest single word so no word gets split
        int longestWordWidth = 0;
        for (String word : displayedText.split(" ")) {
            Component wordComp = Component.m_237113_(word).m_130938_(s -> s.m_131150_(MANGA_FONT));
            int w = font.m_92852_(wordComp);
            if (w > longestWordWidth) longestWordWidth = w;
        }

        // For example, a longest word of 30 pixels still wraps at 65, while an 80-pixel word
        // raises the wrap width to 80.
        int wrapWidth = Math.max(65, longestWordWidth);
        List<FormattedCharSequence> lines = font.m_92923_(comp, wrapWidth);

        int maxWidth = 0;
        for (FormattedCharSequence line : lines) {
            int w = font.m_92724_(line);
            if (w > maxWidth) maxWidth = w;
        }

        int stepY = (int)(font.f_92713_ * 1.5f);
        // Lines are spaced at 1.5 times the font's line height, without the extra gap after the
        // last line: if that height were 9, stepY is 13 and two lines take 2*13 - 4 = 22 pixels.
        int textTotalHeight = lines.size() * stepY - (stepY - font.f_92713_);
        int paddingX = 18;
        int paddingY = 24;
        int boxWidth = maxWidth + paddingX;
        int boxHeight = textTotalHeight + paddingY;

        int minWidth = 45;
        int minHeight = 65;

        // Worked case: 60-pixel text gives width 78, target height (int)(78*1.4) = 109, which
        // overrides a padded text height of 46.
        if (boxWidth < minWidth) boxWidth = minWidth;
        // Keep the bubble taller than wide, like a manga speech balloon
        int targetHeight = (int)(boxWidth * 1.4f);

        if (boxHeight < targetHeight) boxHeight = targetHeight;
        // The minimum height is checked last, so it wins over both the text height and the aspect
        // target.
        if (boxHeight < minHeight) boxHeight = minHeight;

        ACTIVE_BUBBLES.add(new Bubble(entityId, lines, duration, boxWidth, boxHeight, position, scale));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && !Minecraft.m_91087_().m_91104_()) {
            // Pre-decrement means a bubble of duration 1 is gone after one tick, and a duration of
            // zero or less is removed on the first tick as well.
            ACTIVE_BUBBLES.removeIf(b -> --b.ticksRemaining <= 0);
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Bubbles are drawn only at the stage after entities, once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        if (ACTIVE_BUBBLES.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        float partialTick = event.getPartialTick();
        PoseStack pose = event.getPoseStack();
        Camera camera = event.getCamera();
        Vec3 cameraPos = camera.m_90583_();

        for (Bubble bubble : ACTIVE_BUBBLES) {
            Entity entity = mc.f_91073_.m_6815_(bubble.entityId);
            // Bubbles whose entity is not found or fails the m_6084_ check are skipped but stay
            // listed until their ticks run out.
            if (entity == null || !entity.m_6084_()) continue;

            // Adding partialTick makes the fade change smoothly between ticks instead of in
            // whole-tick steps.
            float elapsed = bubble.maxTicks - bubble.ticksRemaining + partialTick;
            float remaining = bubble.ticksRemaining - partialTick;
            float alpha = 1.0f;

            int fadeTicks = 10;
            if (bubble.maxTicks < (fadeTicks * 2)) {
                // Short bubbles split their life in half: a 12-tick bubble fades in over 6 ticks
                // and out over 6.
                fadeTicks = bubble.maxTicks / 2;
            }

            // Ease-out fade in, linear fade out
            if (elapsed < fadeTicks) {
                float progress = elapsed / fadeTicks;
                // Cubic ease-out: halfway through a 10-tick fade-in, progress 0.5 gives alpha 1 -
                // 0.125 = 0.875.
                alpha = 1.0f - (float) Math.pow(1.0f - progress, 3.0);
            } else if (remaining < fadeTicks) {
                float progress = 1.0f - (remaining / fadeTicks);
                // Linear: 3 ticks left of a 10-tick fade-out gives alpha 0.3.
                alpha = 1.0f - progress;
            }

            // Nearly transparent bubbles are skipped and, through the same test below, are left
            // out of slot counting so others can move into their place.
            if (alpha <= 0.11f) continue;

            // Visible bubbles of the same entity, used to place this one among them
            List<Bubble> entityBubbles = new ArrayList<>();
            // Repeats the alpha computation above for every bubble of this entity; the fade-out
            // form here is the same value written directly.
            for (Bubble b : ACTIVE_BUBBLES) {
                if (b.entityId == bubble.entityId) {
                    float bElapsed = b.maxTicks - b.ticksRemaining + partialTick;
                    float bRemaining = b.ticksRemaining - partialTick;
                    float bAlpha = 1.0f;

                    int bFadeTicks = 10;
                    if (b.maxTicks < (bFadeTicks * 2)) {
                        bFadeTicks = b.maxTicks / 2;
                    }

                    if (bElapsed < bFadeTicks) {
                        bAlpha = 1.0f - (float) Math.pow(1.0f - (bElapsed / bFadeTicks), 3.0);
                    } else if (bRemaining < bFadeTicks) {
                        bAlpha = bRemaining / bFadeTicks;
                    }

                    if (bAlpha > 0.11f) entityBubbles.add(b);
                }
            }

            int bubbleIndex = entityBubbles.indexOf(bubble);
            // Guards the case where this bubble did not pass the visibility test in the inner
            // loop.
            if (bubbleIndex == -1) continue;

            int resolvedPos = bubble.position;
            // Automatic bubbles take the first side for the first visible one, the other side for
            // the second, and stack above for the rest.
            if (resolvedPos == 0) {
                if (bubbleIndex == 0) {
                    resolvedPos = 1;
                } else if (bubbleIndex == 1) {
                    resolvedPos = 2;
                } else {
                    resolvedPos = 3;
                }
            }

            int alphaByte = (int)(alpha * 255.0f);

            // Each axis is interpolated between two entity position values by partialTick, e.g. 10
            // to 11 at 0.25 gives 10.25.
            double interpX = entity.f_19854_ + (entity.m_20185_() - entity.f_19854_) * partialTick;
            double interpY = entity.f_19855_ + (entity.m_20186_() - entity.f_19855_) * partialTick;
            double interpZ = entity.f_19856_ + (entity.m_20189_() - entity.f_19856_) * partialTick;
            Vec3 targetPos = new Vec3(interpX, interpY, interpZ);

            Vec3 lookVec = targetPos.m_82546_(cameraPos).m_82541_();
            Vec3 rightVec;
            // When the camera looks straight up or down at the entity the horizontal part is near
            // zero and can't be normalized, so a fixed x axis is used.
            if (Math.abs(lookVec.f_82479_) < 0.001 && Math.abs(lookVec.f_82481_) < 0.001) {
                rightVec = new Vec3(1, 0, 0);
            } else {
                // Rotating the horizontal view direction by 90 degrees gives a sideways axis used
                // to push side bubbles off the entity.
                rightVec = new Vec3(-lookVec.f_82481_, 0, lookVec.f_82479_).m_82541_();
            }

            // Converts font pixels to blocks: a 78-pixel bubble at scale 1 is 0.624 blocks wide.
            float baseScale = 0.008f * bubble.scale;
            float bubbleWidthInBlocks = bubble.width * baseScale;

            float entityWidth = entity.m_20205_();
            float entityHeight = entity.m_20206_();

            double renderX = targetPos.f_82479_ - cameraPos.f_82479_;
            double renderY = targetPos.f_82480_ - cameraPos.f_82480_;
            double renderZ = targetPos.f_82481_ - cameraPos.f_82481_;

            if (resolvedPos == 1) {
                // Clears half the entity, half the bubble and a 0.2-block gap, so the bubble's
                // centre sits just outside the entity's edge.
                float hShift = entityWidth * 0.5f + bubbleWidthInBlocks * 0.5f + 0.2f;
                renderX += rightVec.f_82479_ * hShift;
                renderZ += rightVec.f_82481_ * hShift;
                renderY += entityHeight * 0.85f;
            } else if (resolvedPos == 2) {
                float hShift = -(entityWidth * 0.5f + bubbleWidthInBlocks * 0.5f + 0.2f);
                renderX += rightVec.f_82479_ * hShift;
                renderZ += rightVec.f_82481_ * hShift;
                renderY += entityHeight * 0.85f;
            } else {
                // Stack above any earlier bubbles that are also placed above the entity
                float vShift = entityHeight + 0.3f;
                for (Bubble b : entityBubbles) {
                    // Only bubbles ahead of this one in the list push it upward.
                    if (b == bubble) break;
                    int bPos = b.position;
                    if (bPos == 0) {
                        int bIdx = entityBubbles.indexOf(b);
                        if (bIdx >= 2) bPos = 3;
                    }
                    if (bPos == 3) {
                        // Heights of other bubbles are converted with this bubble's scale: a
                        // 109-pixel bubble at scale 1 adds 0.872 + 0.15 blocks.
                        vShift += b.height * baseScale + 0.15f;
                    }
                }
                renderY += vShift;
            }

            pose.m_85836_();
            pose.m_85837_(renderX, renderY, renderZ);
            pose.m_252781_(mc.m_91290_().m_253208_());

            // Negative x and y turn pixel coordinates, where y grows downward, into world space;
            // the translate that follows places the box's bottom centre on the anchor point.
            pose.m_85841_(-baseScale, -baseScale, baseScale);
            pose.m_252880_(-bubble.width / 2f, -bubble.height, 0);

            Matrix4f mat = pose.m_85850_().m_252922_();

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // With depth testing off the bubble shows through terrain, and each later batch simply
            // paints over the earlier one, so draw order sets the layering.
            RenderSystem.disableDepthTest();
            RenderSystem.setShader(GameRenderer::m_172811_);

            Tesselator tess = Tesselator.m_85913_();
            BufferBuilder builder = tess.m_85915_();

            // Alpha goes in the top byte of an ARGB int, which addQuad and addTriangle unpack back
            // into floats.
            int borderColor = (alphaByte << 24) | 0x000000;
            int bgColor = (alphaByte << 24) | 0xFFFFFF;

            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

            // Border pass: a black quad one pixel larger on every side, plus a tail 8 pixels long.
            addQuad(builder, mat, -1, -1, bubble.width + 2, bubble.height + 2, borderColor);

            // The tail sits on the box edge next to the slot: the left edge for 1, the right edge
            // for 2, the bottom centre otherwise.
            if (resolvedPos == 1) {
                addTriangle(builder, mat, 0, bubble.height / 2f - 6f,
                        0, bubble.height / 2f + 6f,
                        -8, bubble.height / 2f, borderColor);
            } else if (resolvedPos == 2) {
                addTriangle(builder, mat, bubble.width, bubble.height / 2f - 6f,
                        bubble.width, bubble.height / 2f + 6f,
                        bubble.width + 8f, bubble.height / 2f, borderColor);
            } else {
                addTriangle(builder, mat, bubble.width / 2f - 6f, bubble.height,
                        bubble.width / 2f + 6f, bubble.height,
                        bubble.width / 2f, bubble.height + 8f, borderColor);
            }

            // The border batch must be drawn before the fill batch starts, or the white fill could
            // not cover it.
            tess.m_85914_();

            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

            // Fill pass: a white quad the exact box size and a smaller 6-pixel tail, leaving a
            // thin black outline.
            addQuad(builder, mat, 0, 0, bubble.width, bubble.height, bgColor);

            if (resolvedPos == 1) {
                addTriangle(builder, mat, 0, bubble.height / 2f - 4f,
                        0, bubble.height / 2f + 4f,
                        -6, bubble.height / 2f, bgColor);
            } else if (resolvedPos == 2) {
                addTriangle(builder, mat, bubble.width, bubble.height / 2f - 4f,
                        bubble.width, bubble.height / 2f + 4f,
                        bubble.width + 6f, bubble.height / 2f, bgColor);
            } else {
                addTriangle(builder, mat, bubble.width / 2f - 4f, bubble.height,
                        bubble.width / 2f + 4f, bubble.height,
                        bubble.width / 2f, bubble.height + 6f, bgColor);
            }

            tess.m_85914_();

            // Shifts the text slightly along z so it is separated from the fill it sits on.
            pose.m_252880_(0, 0, -0.01f);
            Matrix4f textMat = pose.m_85850_().m_252922_();

            Font font = mc.f_91062_;
            MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
            int textColor = (alphaByte << 24) | 0x000000;

            int stepY = (int)(font.f_92713_ * 1.5f);
            // Same line spacing as receiveBubble, so the text block height matches the one the box
            // was sized for.
            int textTotalHeight = bubble.lines.size() * stepY - (stepY - font.f_92713_);
            // Centres the text block vertically and each line horizontally inside the box.
            int startY = (bubble.height - textTotalHeight) / 2;

            for (int lineIndex = 0; lineIndex < bubble.lines.size(); lineIndex++) {
                FormattedCharSequence line = bubble.lines.get(lineIndex);
                int lineWidth = font.m_92724_(line);
                int xOffset = (bubble.width - lineWidth) / 2;
                font.m_272191_(line, xOffset, startY + lineIndex * stepY,
                        textColor, false, textMat, buffers, Font.DisplayMode.NORMAL, 0, 0xF000F0);
            }

            // Text is flushed before depth testing is restored and the pose popped, so it is drawn
            // under the same state as the box.
            buffers.m_109911_();
            RenderSystem.enableDepthTest();
            pose.m_85849_();
        }
    }

    /**
     * Emits four corners of an axis-aligned rectangle in pose space with one ARGB colour split
     * into float channels.
     */
    private static void addQuad(BufferBuilder builder, Matrix4f mat, float x, float y, float w, float h, int color) {
        float a = ((color >> 24) & 0xFF) / 255f, r = ((color >> 16) & 0xFF) / 255f, g = ((color >> 8) & 0xFF) / 255f, b = (color & 0xFF) / 255f;
        builder.m_252986_(mat, x, y + h, 0).m_85950_(r, g, b, a).m_5752_();
        builder.m_252986_(mat, x + w, y + h, 0).m_85950_(r, g, b, a).m_5752_();
        builder.m_252986_(mat, x + w, y, 0).m_85950_(r, g, b, a).m_5752_();
        builder.m_252986_(mat, x, y, 0).m_85950_(r, g, b, a).m_5752_();
    }

    // Drawn as a degenerate quad (last vertex repeated) so it fits in the QUADS batch
    private static void addTriangle(BufferBuilder builder, Matrix4f mat, float x1, float y1, float x2, float y2, float x3, float y3, int color) {
        float a = ((color >> 24) & 0xFF) / 255f, r = ((color >> 16) & 0xFF) / 255f, g = ((color >> 8) & 0xFF) / 255f, b = (color & 0xFF) / 255f;
        builder.m_252986_(mat, x1, y1, 0).m_85950_(r, g, b, a).m_5752_();
        builder.m_252986_(mat, x2, y2, 0).m_85950_(r, g, b, a).m_5752_();
        builder.m_252986_(mat, x3, y3, 0).m_85950_(r, g, b, a).m_5752_();
        builder.m_252986_(mat, x3, y3, 0).m_85950_(r, g, b, a).m_5752_();
    }
}
