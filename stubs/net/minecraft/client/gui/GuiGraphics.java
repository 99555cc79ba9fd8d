package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Stand-in for the game's GUI drawing: paints into an image of the window's pixel size, GUI units
 * times the GUI scale through the pose matrix, blending ARGB colours. Text is only recorded.
 */
public class GuiGraphics {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Window window;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Window window) {
        this.window = window;
        this.image = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, 0xFF000000);
    }

    public PoseStack pose() { return pose; }

    /**
     * Paints every pixel whose centre, mapped back through the matrix, lies in the rectangle.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        float scale = (float) window.getGuiScale();
        Matrix4f toPixels = new Matrix4f().scaling(scale, scale, 1).mul(pose.matrix());
        Matrix4f back = toPixels.invert(new Matrix4f());
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int[] corner : new int[][] {{x1, y1}, {x2, y1}, {x1, y2}, {x2, y2}}) {
            Vector3f p = toPixels.transformPosition(corner[0], corner[1], 0, new Vector3f());
            minX = Math.min(minX, p.x); minY = Math.min(minY, p.y); maxX = Math.max(maxX, p.x); maxY = Math.max(maxY, p.y);
        }
        for (int py = Math.max(0, (int) Math.floor(minY)); py < Math.min(image.getHeight(), Math.ceil(maxY)); py++) {
            for (int px = Math.max(0, (int) Math.floor(minX)); px < Math.min(image.getWidth(), Math.ceil(maxX)); px++) {
                Vector3f p = back.transformPosition(px + 0.5f, py + 0.5f, 0, new Vector3f());
                if (p.x >= Math.min(x1, x2) && p.x < Math.max(x1, x2) && p.y >= Math.min(y1, y2) && p.y < Math.max(y1, y2)) blend(px, py, color);
            }
        }
    }

    private void blend(int x, int y, int color) {
        int dst = image.getRGB(x, y);
        float a = (color >>> 24) / 255f;
        int out = Math.round((color >>> 24) + (dst >>> 24) * (1 - a)) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            out |= Math.round(((color >> shift) & 0xFF) * a + ((dst >> shift) & 0xFF) * (1 - a)) << shift;
        }
        image.setRGB(x, y, out);
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * Paints nothing and returns x plus 6 per character; the game draws the text and measures its
     * width with the font.
     */
    public int drawString(Font font, String text, int x, int y, int color) {
        texts.add(text);
        return x + text.length() * 6;
    }

    /**
     * The game's GuiGraphics has no such method; this one writes the image as a PNG.
     */
    public void save(Path file) throws IOException {
        ImageIO.write(image, "png", file.toFile());
    }
}
