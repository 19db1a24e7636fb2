/*
 * Draws GUI shapes directly through the render system. The first method fills a parallelogram and
 * then outlines it. Its vertices pass through a matrix taken from the graphics object, and both
 * shapes share one tesselator buffer, uploaded in turn. Blending and shader alpha are set before
 * drawing and reset afterwards. The second method lays a grid of one-pixel lines through the
 * graphics object's fill calls.
 */
package net.calnovan;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;

public class RenderUtil {

    /**
     * Draws a slanted box with a colored background and a colored outline.
     */
    public static void drawAngledSlantedBox(GuiGraphics graphics, int x, int y, int width, int height, int slant, int bgColor, int borderColor, float alpha) {
        // Vertices are multiplied by this matrix, so the box follows whatever transform the
        // graphics object already carries.
        Matrix4f mat = graphics.m_280168_().m_85850_().m_252922_();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        // Shader color multiplies every vertex color, so alpha 0.5 halves the opacity of both fill
        // and outline; blending must be on for that to show.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);

        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder bb = tess.m_85915_();

        // 1. Fill
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // With x=10, y=20, width=100, height=30 and slant=8, the corners are (18,20), (10,50),
        // (102,50) and (110,20). Both edges are 92 wide and the box leans right.
        bb.m_252986_(mat, x + slant, y, 0).m_193479_(bgColor).m_5752_();
        bb.m_252986_(mat, x, y + height, 0).m_193479_(bgColor).m_5752_();
        bb.m_252986_(mat, x + width - slant, y + height, 0).m_193479_(bgColor).m_5752_();
        bb.m_252986_(mat, x + width, y, 0).m_193479_(bgColor).m_5752_();
        BufferUploader.m_231202_(bb.m_231175_());

        // 2. Outline
        bb.m_166779_(VertexFormat.Mode.DEBUG_LINE_STRIP, DefaultVertexFormat.f_85815_);
        bb.m_252986_(mat, x + slant, y, 0).m_193479_(borderColor).m_5752_();
        bb.m_252986_(mat, x, y + height, 0).m_193479_(borderColor).m_5752_();
        bb.m_252986_(mat, x + width - slant, y + height, 0).m_193479_(borderColor).m_5752_();
        bb.m_252986_(mat, x + width, y, 0).m_193479_(borderColor).m_5752_();
        bb.m_252986_(mat, x + slant, y, 0).m_193479_(borderColor).m_5752_(); // to close the shape
        BufferUploader.m_231202_(bb.m_231175_());

        // Shader color and blend are global state, so leaving them set would fade or blend
        // whatever draws next.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    /**
     * Draws a faded grid background.
     */
    public static void drawFadedGrid(GuiGraphics graphics, int width, int height, int cellSize, int color) {
        // cellSize must be positive, since zero never advances x and loops forever. With width 50
        // and cellSize 20, lines fall at 0, 20 and 40.
        for (int x = 0; x < width; x += cellSize) {
            graphics.m_280509_(x, 0, x + 1, height, color);
        }
        for (int y = 0; y < height; y += cellSize) {
            graphics.m_280509_(0, y, width, y + 1, color);
        }
    }
}
