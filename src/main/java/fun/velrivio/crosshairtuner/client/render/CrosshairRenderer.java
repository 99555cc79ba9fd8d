/*
 * Draws a configurable crosshair from filled rectangles, both as the in-game overlay and as a
 * preview. render reads the shared CrosshairConfig and picks a center, either in GUI units or in
 * window pixels under a 1/guiScale scale; renderPreview takes its config, center and zoom from the
 * caller. Both go through renderInternal, which pushes its own pose, draws the optional dot, sends
 * the style to the cross, box or circle helper, and pops the pose.
 */
package fun.velrivio.crosshairtuner.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fun.velrivio.crosshairtuner.config.CrosshairConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class CrosshairRenderer {

    public static void render(GuiGraphics graphics, int screenWidth, int screenHeight) {
        CrosshairConfig config = CrosshairConfig.getInstance();
        if (!config.enabled) return;
        
        Minecraft mc = Minecraft.getInstance();

        // True-pixel mode shrinks the pose by the GUI scale so one unit is one window pixel, and
        // takes the center from the window size: with guiScale 3 and a 1920-wide window the center
        // is 960 units, landing on GUI x 320.
        if (config.truePixelMode && mc.getWindow() != null) {
            double guiScale = mc.getWindow().getGuiScale();
            PoseStack pose = graphics.pose();
            pose.pushPose();
            pose.scale((float)(1.0 / guiScale), (float)(1.0 / guiScale), 1.0f);

            int physCenterX = mc.getWindow().getWidth() / 2;
            int physCenterY = mc.getWindow().getHeight() / 2;

            renderInternal(graphics, physCenterX, physCenterY, config, 1.0f);
            // Popping here keeps the 1/guiScale scale out of later GUI drawing.
            pose.popPose();
        } else {
            int centerX = screenWidth / 2;
            int centerY = screenHeight / 2;
            renderInternal(graphics, centerX, centerY, config, 1.0f);
        }
    }
    
    /**
     * Draws whatever config it is given rather than the shared instance, with zoom scaling the
     * shape about its center.
     */
    public static void renderPreview(GuiGraphics graphics, int centerX, int centerY, CrosshairConfig config, float zoom) {
        if (!config.enabled) return;
        renderInternal(graphics, centerX, centerY, config, zoom);
    }

    private static void renderInternal(GuiGraphics graphics, int cx, int cy, CrosshairConfig config, float zoom) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        
        // Translating, scaling and translating back scales about (cx, cy), so the center stays
        // put: with zoom 2 a pixel at cx + 3 lands at cx + 6.
        if (zoom != 1.0f) {
            pose.translate(cx, cy, 0);
            pose.scale(zoom, zoom, 1.0f);
            pose.translate(-cx, -cy, 0);
        }

        // Blending lets the alpha byte of each ARGB color take effect.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        
        int mainColor = config.getCombinedColor();
        int dotColor = config.getCombinedDotColor();
        int outlineColor = config.getCombinedOutlineColor();
        boolean outline = config.outline;
        int out = config.outlineThickness;

        // --- 1. RENDER DOT ---
        if (config.dot || config.style == CrosshairConfig.CrosshairStyle.DOT_ONLY) {
            // The dot is drawn before the style shapes, which paint over it. halfDot rounds down,
            // so dotSize 3 covers cx - 1 to cx + 1 and dotSize 2 covers cx - 1 and cx.
            int dSize = Math.max(1, config.dotSize);
            int halfDot = dSize / 2;
            
            int dx1 = cx - halfDot;
            int dx2 = dx1 + dSize;
            int dy1 = cy - halfDot;
            int dy2 = dy1 + dSize;

            // The outline square goes down first and the dot over it, leaving a border out pixels
            // wide.
            if (outline && out > 0) {
                graphics.fill(dx1 - out, dy1 - out, dx2 + out, dy2 + out, outlineColor);
            }
            graphics.fill(dx1, dy1, dx2, dy2, dotColor);
        }

        // --- 2. RENDER MAIN STYLE ---
        switch (config.style) {
            // T_STYLE is the cross with its top arm suppressed; DOT_ONLY has no case, so only the
            // dot is drawn for it.
            case CROSS, T_STYLE -> {
                renderCross(graphics, cx, cy, config, mainColor, outlineColor, outline, out, config.style == CrosshairConfig.CrosshairStyle.T_STYLE);
            }
            case X_CROSS -> {
                // Pushing and popping around this call alone turns the plus shape 45 degrees about
                // the center into an X.
                pose.pushPose();
                pose.rotateAround(Axis.ZP.rotationDegrees(45), cx, cy, 0);
                renderCross(graphics, cx, cy, config, mainColor, outlineColor, outline, out, false);
                pose.popPose();
            }
            case BOX -> {
                renderBox(graphics, cx, cy, config, mainColor, outlineColor, outline, out);
            }
            case CIRCLE -> {
                renderCircle(graphics, cx, cy, config, mainColor, outlineColor, outline, out);
            }
        }

        // The pop matches the push at the top, so the zoom transform does not reach later drawing.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        pose.popPose();
    }

    /**
     * Each arm is thickness wide with its near edge gap from the center; bottom and right arms
     * start one pixel later for odd thickness to stay symmetric about the center pixel. Thickness
     * 3, gap 3: the top arm's last row is cy - 4 and the bottom arm's first row is cy + 4.
     */
    private static void renderCross(GuiGraphics graphics, int cx, int cy, CrosshairConfig config, int mainColor, int outlineColor, boolean outline, int out, boolean isTStyle) {
        int length = config.length;
        int thickness = config.thickness;
        int gap = config.gap;
        int halfT = thickness / 2;

        boolean drawTop = config.showTop && !isTStyle;
        boolean drawBot = config.showBottom;
        boolean drawLeft = config.showLeft;
        boolean drawRight = config.showRight;

        int topX1 = cx - halfT, topX2 = topX1 + thickness, topY2 = cy - gap, topY1 = topY2 - length;
        int botX1 = cx - halfT, botX2 = botX1 + thickness, botY1 = cy + gap + (thickness % 2 == 0 ? 0 : 1), botY2 = botY1 + length;
        int leftX2 = cx - gap, leftX1 = leftX2 - length, leftY1 = cy - halfT, leftY2 = leftY1 + thickness;
        int rightX1 = cx + gap + (thickness % 2 == 0 ? 0 : 1), rightX2 = rightX1 + length, rightY1 = cy - halfT, rightY2 = rightY1 + thickness;

        // A length of 0 draws no arms, outlines included.
        if (length > 0) {
            // All outlines go down before any body, so one arm's outline cannot cover another
            // arm's body when the gap is small or negative.
            if (outline && out > 0) {
                if (drawTop) graphics.fill(topX1 - out, topY1 - out, topX2 + out, topY2 + out, outlineColor);
                if (drawBot) graphics.fill(botX1 - out, botY1 - out, botX2 + out, botY2 + out, outlineColor);
                if (drawLeft) graphics.fill(leftX1 - out, leftY1 - out, leftX2 + out, leftY2 + out, outlineColor);
                if (drawRight) graphics.fill(rightX1 - out, rightY1 - out, rightX2 + out, rightY2 + out, outlineColor);
            }

            if (drawTop) graphics.fill(topX1, topY1, topX2, topY2, mainColor);
            if (drawBot) graphics.fill(botX1, botY1, botX2, botY2, mainColor);
            if (drawLeft) graphics.fill(leftX1, leftY1, leftX2, leftY2, mainColor);
            if (drawRight) graphics.fill(rightX1, rightY1, rightX2, rightY2, mainColor);
        }
    }

    /**
     * Draws a square frame with outer half-size gap + length: gap 3, length 6, thickness 2 and cx
     * 100 give x from 91 to 109, exclusive. Odd thickness adds a pixel to the far edges as in
     * renderCross.
     */
    private static void renderBox(GuiGraphics graphics, int cx, int cy, CrosshairConfig config, int mainColor, int outlineColor, boolean outline, int out) {
        int halfSize = config.gap + config.length;
        int thickness = config.thickness;
        int x1 = cx - halfSize;
        int y1 = cy - halfSize;
        int x2 = cx + halfSize + (thickness % 2 == 0 ? 0 : 1);
        int y2 = cy + halfSize + (thickness % 2 == 0 ? 0 : 1);

        // Top
        renderRectWithOutline(graphics, x1, y1, x2, y1 + thickness, mainColor, outlineColor, outline, out);
        // Bottom
        renderRectWithOutline(graphics, x1, y2 - thickness, x2, y2, mainColor, outlineColor, outline, out);
        // The side outlines only widen the side bars: the top and bottom outlines already cover
        // the corners, and a taller side outline would paint over the top and bottom bodies.
        if (outline && out > 0) {
            graphics.fill(x1 - out, y1 + thickness, x1 + thickness + out, y2 - thickness, outlineColor);
            graphics.fill(x2 - thickness - out, y1 + thickness, x2 + out, y2 - thickness, outlineColor);
        }
        // Left
        renderRectWithOutline(graphics, x1, y1 + thickness, x1 + thickness, y2 - thickness, mainColor, outlineColor, false, out);
        // Right
        renderRectWithOutline(graphics, x2 - thickness, y1 + thickness, x2, y2 - thickness, mainColor, outlineColor, false, out);
    }

    /**
     * Tests every pixel in the bounding square against squared distances, with one fill per pixel.
     * The ring keeps pixels with rInner² ≤ d² ≤ rOuter², so radius 10 and thickness 2 give 81 to
     * 121. An odd thickness puts its extra unit outside, so 1 gives 100 to 121 and 3 gives 81 to 144.
     */
    private static void renderCircle(GuiGraphics graphics, int cx, int cy, CrosshairConfig config, int mainColor, int outlineColor, boolean outline, int out) {
        int radius = config.circleRadius;
        int thickness = config.circleThickness;
        int rOuter = radius + (thickness + 1) / 2;
        int rInner = Math.max(0, radius - thickness / 2);
        int rOuterSq = rOuter * rOuter;
        int rInnerSq = rInner * rInner;

        // The loop reaches out extra pixels only when outlining; the inner outline bound is
        // clamped at 0 before squaring. Radius 10, thickness 2, out 1: the outline keeps d² in
        // 64..80 and 122..144, over a 25 by 25 loop.
        int maxDist = rOuter + (outline ? out : 0);
        int maxDistSq = (rOuter + out) * (rOuter + out);
        int minDistSq = Math.max(0, rInner - out) * Math.max(0, rInner - out);

        for (int y = -maxDist; y <= maxDist; y++) {
            for (int x = -maxDist; x <= maxDist; x++) {
                int distSq = x * x + y * y;

                if (outline && distSq >= minDistSq && distSq <= maxDistSq) {
                    // Outline pixels skip the main ring, so each pixel gets at most one fill.
                    if (distSq < rInnerSq || distSq > rOuterSq) {
                        graphics.fill(cx + x, cy + y, cx + x + 1, cy + y + 1, outlineColor);
                    }
                }

                if (distSq >= rInnerSq && distSq <= rOuterSq) {
                    graphics.fill(cx + x, cy + y, cx + x + 1, cy + y + 1, mainColor);
                }
            }
        }
    }

    /**
     * The outline is the body grown by out on every side, with the body painted over it.
     */
    private static void renderRectWithOutline(GuiGraphics graphics, int x1, int y1, int x2, int y2, int mainColor, int outlineColor, boolean outline, int out) {
        if (outline && out > 0) {
            graphics.fill(x1 - out, y1 - out, x2 + out, y2 + out, outlineColor);
        }
        graphics.fill(x1, y1, x2, y2, mainColor);
    }
}
