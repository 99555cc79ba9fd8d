/*
 * Each test sets a few options on the config, draws one HUD frame with hud() and reads chosen
 * window pixels: GREEN where the crosshair must be, BLACK where nothing may be drawn, and blue or
 * red for custom outline and dot colours. Pixel counts are written against the default cross, 4 *
 * 6 * 2 = 48 pixels: four arms 6 long and 2 thick.
 */
package fun.velrivio.crosshairtuner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fun.velrivio.crosshairtuner.config.CrosshairConfig.CrosshairStyle;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.Test;

/**
 * True-pixel mode at GUI scale 2 puts the centre on pixel (427, 240) of the 854x480 window.
 */
class DrawingTest extends GameTest {

    /**
     * Each entry pairs a pixel the style must paint with one it must leave black. For example,
     * CROSS must paint (427, 234), six above the centre, and leave the centre (427, 240) black.
     * Map.of gives no fixed order, so each style gets a fresh frame, and its name labels any
     * failure.
     */
    @Test
    void eachStylePaintsItsShape() {
        // style -> {painted x, y, unpainted x, y}
        Map<CrosshairStyle, int[]> shapes = Map.of(
                CrosshairStyle.CROSS, new int[] {427, 234, 427, 240},
                CrosshairStyle.T_STYLE, new int[] {427, 245, 427, 234},
                CrosshairStyle.DOT_ONLY, new int[] {427, 240, 432, 240},
                CrosshairStyle.X_CROSS, new int[] {431, 244, 432, 240},
                CrosshairStyle.BOX, new int[] {418, 240, 427, 240},
                CrosshairStyle.CIRCLE, new int[] {437, 240, 440, 240});
        shapes.forEach((style, pixels) -> {
            config.style = style;
            GuiGraphics graphics = hud();
            assertEquals(GREEN, graphics.image.getRGB(pixels[0], pixels[1]), style.name());
            assertEquals(BLACK, graphics.image.getRGB(pixels[2], pixels[3]), style.name());
        });
        config.style = CrosshairStyle.BOX;
        // the 18-pixel square spans gap + length = 9 on each side of the centre line
        GuiGraphics box = hud();
        // Columns 418 and 435 and rows 231 and 248 are the outer edges, 9 before the centre line
        // and 8 after it; column 436 must stay black.
        for (int[] edge : new int[][] {{418, 240}, {435, 240}, {427, 231}, {427, 248}}) assertEquals(GREEN, box.image.getRGB(edge[0], edge[1]));
        assertEquals(BLACK, box.image.getRGB(436, 240));
        // the side bars' outlines stay off the top and bottom bars
        config.outline = config.customOutlineColor = true;
        config.outlineB = 255;
        box = hud();
        assertEquals(GREEN, box.image.getRGB(419, 232));
        assertEquals(0xFF0000FF, box.image.getRGB(417, 240));
    }

    @Test
    void dotAndOutlineTakeTheirCustomColours() {
        config.dot = config.outline = config.customDotColor = config.customOutlineColor = true;
        config.dotG = config.dotB = 0;
        config.outlineB = 255;
        GuiGraphics graphics = hud();
        assertEquals(0xFFFF0000, graphics.image.getRGB(427, 240));
        assertEquals(0xFF0000FF, graphics.image.getRGB(425, 238));
        assertEquals(0xFF0000FF, graphics.image.getRGB(432, 238));
        assertEquals(GREEN, graphics.image.getRGB(432, 239));
    }

    /**
     * At GUI scale 3, true-pixel mode still paints 48 pixels. With it off, the fill turns each GUI
     * unit into a 3 by 3 block, so the same cross paints 48 * 9 = 432.
     */
    @Test
    void truePixelModeKeepsThicknessInWindowPixels() {
        MC.getWindow().setGuiScale(3);
        assertEquals(4 * 6 * 2, count(hud(), GREEN));
        config.truePixelMode = false;
        assertEquals(4 * 6 * 2 * 9, count(hud(), GREEN));
    }

    @Test
    void armTogglesRemoveTheirArm() {
        Map<int[], Consumer<Boolean>> arms = Map.of(
                new int[] {427, 234}, v -> config.showTop = v,
                new int[] {427, 245}, v -> config.showBottom = v,
                new int[] {422, 240}, v -> config.showLeft = v,
                new int[] {432, 240}, v -> config.showRight = v);
        // Each toggle is set back to true after its check. newGame runs only once per test, and
        // the next count of 3 * 6 * 2 = 36 assumes the other three arms are shown.
        arms.forEach((pixel, toggle) -> {
            toggle.accept(false);
            GuiGraphics graphics = hud();
            assertEquals(BLACK, graphics.image.getRGB(pixel[0], pixel[1]));
            assertEquals(3 * 6 * 2, count(graphics, GREEN));
            toggle.accept(true);
        });
    }

    @Test
    void everyRingThicknessStepWidensAClosedRing() {
        config.style = CrosshairStyle.CIRCLE;
        config.circleThickness = 1;
        GuiGraphics thin = hud();
        // from the centre, unpainted pixels joined side by side must not lead out through the ring
        Deque<int[]> todo = new ArrayDeque<>(List.of(new int[] {427, 240}));
        Set<Integer> seen = new HashSet<>();
        // Pixels are pushed only from a pixel that passed the 10-pixel bound, so the fill reads at
        // most 11 from the centre and never leaves the 854x480 image.
        while (!todo.isEmpty()) {
            int[] p = todo.pop();
            // The key p[0] * 1000 + p[1] is unique because y stays below 480. A green or already
            // seen pixel ends that branch.
            if (thin.image.getRGB(p[0], p[1]) == GREEN || !seen.add(p[0] * 1000 + p[1])) continue;
            assertTrue(Math.abs(p[0] - 427) <= 10 && Math.abs(p[1] - 240) <= 10, "ring open at " + p[0] + "," + p[1]);
            for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) todo.push(new int[] {p[0] + d[0], p[1] + d[1]});
        }
        config.circleThickness = 2;
        int two = count(hud(), GREEN);
        config.circleThickness = 3;
        assertTrue(count(hud(), GREEN) > two);
    }
}
