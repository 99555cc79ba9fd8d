/*
 * Holds the crosshair settings as public fields on one shared instance and stores them as
 * pretty-printed JSON in crosshairtuner.json under the loader's config directory. load parses the
 * file into a separate object and copies each field back with its range clamped, or writes the
 * current values when no file exists; save serializes this instance, and resetToDefaults restores
 * the initial values and saves. The getCombined methods pack the channel fields into ARGB ints for
 * drawing.
 */
package fun.velrivio.crosshairtuner.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fun.velrivio.crosshairtuner.crosshairtuner;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public class CrosshairConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = FMLPaths.CONFIGDIR.get();
    private static final File CONFIG_FILE = CONFIG_DIR.resolve("crosshairtuner.json").toFile();
    /**
     * Created eagerly; getInstance also recreates it if it is ever null, so callers get a non-null
     * instance.
     */
    private static CrosshairConfig INSTANCE = new CrosshairConfig();

    public static CrosshairConfig getInstance() {
        if (INSTANCE == null) INSTANCE = new CrosshairConfig();
        return INSTANCE;
    }

    public enum CrosshairStyle { CROSS, T_STYLE, CIRCLE, BOX, DOT_ONLY, X_CROSS }

    // Global & Overrides
    public boolean enabled = true;
    /**
     * When true the renderer draws in window pixels rather than GUI-scaled units.
     */
    public boolean truePixelMode = true;
    public boolean hideOnAds = true;
    public boolean overrideVanilla = true;
    public boolean overrideTacz = true;
    public boolean overrideSbw = true;

    // Style & Dot
    public CrosshairStyle style = CrosshairStyle.CROSS;
    public boolean dot = false;
    public int dotSize = 2;
    public boolean customDotColor = false;
    public int dotR = 255;
    public int dotG = 255;
    public int dotB = 255;
    public int dotA = 255;

    // Cross Styles
    public int length = 6;
    public int thickness = 2;
    public int gap = 3;
    public boolean showTop = true;
    public boolean showBottom = true;
    public boolean showLeft = true;
    public boolean showRight = true;

    // Circle Style
    public int circleRadius = 10;
    public int circleThickness = 2;

    // Outline & Global Color
    public boolean outline = false;
    /**
     * Outline width in pixels, added on every side of each shape; clamped to 1..20 on load.
     */
    public int outlineThickness = 1;
    public int outlineAlpha = 255;
    public boolean customOutlineColor = false;
    public int outlineR = 0;
    public int outlineG = 0;
    public int outlineB = 0;
    /**
     * Main color channels, each 0..255; the defaults make opaque green.
     */
    public int colorR = 0, colorG = 255, colorB = 0, colorA = 255;

    /**
     * A missing file is created from the current values, which are the defaults unless something
     * changed them first.
     */
    public void load() {
        if (!CONFIG_FILE.exists()) {
            save();
            return;
        }
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            // Parsing into a separate object means a failed read leaves this instance untouched;
            // fields absent from the JSON keep their initializer values there, since Gson builds
            // it through the no-argument constructor.
            CrosshairConfig loaded = GSON.fromJson(reader, CrosshairConfig.class);
            // A null result, such as from an empty file, changes nothing.
            if (loaded != null) {
                this.enabled = loaded.enabled;
                this.truePixelMode = loaded.truePixelMode;
                this.hideOnAds = loaded.hideOnAds;
                this.overrideVanilla = loaded.overrideVanilla;
                this.overrideTacz = loaded.overrideTacz;
                this.overrideSbw = loaded.overrideSbw;
                
                // A null style keeps the current one, so load never leaves style null.
                if (loaded.style != null) this.style = loaded.style;
                
                this.dot = loaded.dot;
                // Numbers are clamped to the ranges the renderer expects, e.g. a dotSize of 0
                // becomes 1 and 80 becomes 50; gap alone may go negative, down to -50, which pulls
                // cross arms across the center.
                this.dotSize = Math.max(1, Math.min(50, loaded.dotSize));
                this.customDotColor = loaded.customDotColor;
                this.dotR = clamp255(loaded.dotR);
                this.dotG = clamp255(loaded.dotG);
                this.dotB = clamp255(loaded.dotB);
                this.dotA = clamp255(loaded.dotA);
                
                this.length = Math.max(0, Math.min(150, loaded.length));
                this.thickness = Math.max(1, Math.min(50, loaded.thickness));
                this.gap = Math.max(-50, Math.min(150, loaded.gap));
                this.showTop = loaded.showTop;
                this.showBottom = loaded.showBottom;
                this.showLeft = loaded.showLeft;
                this.showRight = loaded.showRight;
                
                this.circleRadius = Math.max(2, Math.min(100, loaded.circleRadius));
                this.circleThickness = Math.max(1, Math.min(30, loaded.circleThickness));
                
                this.outline = loaded.outline;
                this.outlineThickness = Math.max(1, Math.min(20, loaded.outlineThickness));
                this.outlineAlpha = clamp255(loaded.outlineAlpha);
                this.customOutlineColor = loaded.customOutlineColor;
                this.outlineR = clamp255(loaded.outlineR);
                this.outlineG = clamp255(loaded.outlineG);
                this.outlineB = clamp255(loaded.outlineB);
                
                this.colorR = clamp255(loaded.colorR);
                this.colorG = clamp255(loaded.colorG);
                this.colorB = clamp255(loaded.colorB);
                this.colorA = clamp255(loaded.colorA);
            }
        } catch (Exception e) {
            crosshairtuner.LOGGER.error("Failed to load crosshairtuner config", e);
        }
    }

    /**
     * Keeps a channel within a byte, e.g. 300 becomes 255 and -4 becomes 0.
     */
    private static int clamp255(int val) {
        return Math.max(0, Math.min(255, val));
    }

    /**
     * Gson skips static fields, so only the settings reach the file; the parent directory is
     * created first when absent.
     */
    public void save() {
        try {
            if (!CONFIG_FILE.getParentFile().exists()) {
                CONFIG_FILE.getParentFile().mkdirs();
            }
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(this, writer);
            }
        } catch (Exception e) {
            crosshairtuner.LOGGER.error("Failed to save crosshairtuner config", e);
        }
    }

    /**
     * Mirrors the field initializers and saves at once, so the file matches the defaults.
     */
    public void resetToDefaults() {
        this.enabled = true;
        this.truePixelMode = true;
        this.hideOnAds = true;
        this.overrideVanilla = true;
        this.overrideTacz = true;
        this.overrideSbw = true;
        this.style = CrosshairStyle.CROSS;
        this.dot = false;
        this.dotSize = 2;
        this.customDotColor = false;
        this.dotR = 255;
        this.dotG = 255;
        this.dotB = 255;
        this.dotA = 255;
        this.length = 6;
        this.thickness = 2;
        this.gap = 3;
        this.showTop = true;
        this.showBottom = true;
        this.showLeft = true;
        this.showRight = true;
        this.circleRadius = 10;
        this.circleThickness = 2;
        this.outline = false;
        this.outlineThickness = 1;
        this.outlineAlpha = 255;
        this.customOutlineColor = false;
        this.outlineR = 0;
        this.outlineG = 0;
        this.outlineB = 0;
        this.colorR = 0;
        this.colorG = 255;
        this.colorB = 0;
        this.colorA = 255;
        save();
    }
    
    /**
     * Packs alpha, red, green and blue into one ARGB int; the defaults 0, 255, 0, 255 give
     * 0xFF00FF00.
     */
    public int getCombinedColor() {
        return ((colorA & 0xFF) << 24) | ((colorR & 0xFF) << 16) | ((colorG & 0xFF) << 8) | (colorB & 0xFF);
    }
    
    /**
     * Falls back to the main color unless customDotColor is set.
     */
    public int getCombinedDotColor() {
        if (customDotColor) {
            return ((dotA & 0xFF) << 24) | ((dotR & 0xFF) << 16) | ((dotG & 0xFF) << 8) | (dotB & 0xFF);
        }
        return getCombinedColor();
    }
    
    /**
     * Without a custom color only the alpha is kept, e.g. outlineAlpha 128 gives 0x80000000.
     */
    public int getCombinedOutlineColor() {
        if (customOutlineColor) {
            return ((outlineAlpha & 0xFF) << 24) | ((outlineR & 0xFF) << 16) | ((outlineG & 0xFF) << 8) | (outlineB & 0xFF);
        }
        return ((outlineAlpha & 0xFF) << 24); // Black with alpha
    }
}
