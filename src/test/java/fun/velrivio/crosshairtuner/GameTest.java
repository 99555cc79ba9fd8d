/*
 * Base for the test classes. Its static block loads the mod once, with the settings file removed,
 * and keeps what setup wrote. newGame returns the config, window, player, options and aiming state
 * to a plain first-person game before each test. hud(), count and the widget helpers then draw
 * frames, tally exact colours, and find and press screen widgets by label prefix.
 */
package fun.velrivio.crosshairtuner;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atsuishio.superbwarfare.event.ClientEventHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import fun.velrivio.crosshairtuner.config.CrosshairConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the mod once, as the game does, and plays the game's part: HUD frames, screens, clicks.
 */
abstract class GameTest {
    /**
     * WHITE is the plus that Minecraft.renderHud draws when the layer is not cancelled, and BLACK
     * is the background of every new GuiGraphics.
     */
    static final int GREEN = 0xFF00FF00, WHITE = 0xFFFFFFFF, BLACK = 0xFF000000;
    static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("crosshairtuner.json");
    static final Minecraft MC = Minecraft.getInstance();
    static final ModContainer MOD;
    /** The settings file as client setup left it, before any test wrote to it. */
    static final JsonObject FILE_AFTER_SETUP;

    static {
        try {
            // Deleting first makes client setup write the file from defaults instead of reading
            // one left by an earlier run; SettingsTest compares against that result.
            Files.deleteIfExists(FILE);
            MOD = ModLoader.load();
            FILE_AFTER_SETUP = saved();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final CrosshairConfig config = CrosshairConfig.getInstance();

    @BeforeEach
    void newGame() {
        config.resetToDefaults();
        MC.setScreen(null);
        MC.getWindow().setGuiScale(2);
        // A fresh player drops the held item, the used item and the spectator flag that earlier
        // tests set.
        MC.player = new LocalPlayer();
        MC.options.hideGui = false;
        MC.options.setCameraType(CameraType.FIRST_PERSON);
        // These static fields outlive each test, so aiming set by MixinTest would otherwise hide
        // the crosshair in later tests.
        ClientEventHandler.zoomTime = 0;
        ClientEventHandler.zoom = ClientEventHandler.zoomVehicle = false;
    }

    static JsonObject saved() throws Exception {
        return new Gson().fromJson(Files.readString(FILE), JsonObject.class);
    }

    static GuiGraphics hud() {
        GuiGraphics graphics = new GuiGraphics(MC.getWindow());
        MC.renderHud(graphics);
        return graphics;
    }

    /**
     * Matching is on the exact ARGB value, so a blended, partly transparent pixel counts under no
     * colour.
     */
    static int count(GuiGraphics graphics, int color) {
        int n = 0;
        for (int y = 0; y < graphics.image.getHeight(); y++)
            for (int x = 0; x < graphics.image.getWidth(); x++) if (graphics.image.getRGB(x, y) == color) n++;
        return n;
    }

    /** The open screen's widget whose label starts with the given text. */
    static AbstractWidget widget(String label) {
        return MC.screen.children().stream().filter(w -> w.getMessage().getString().startsWith(label)).findFirst()
                .orElseThrow(() -> new AssertionError("no widget " + label));
    }

    static boolean hasWidget(String label) {
        return MC.screen.children().stream().anyMatch(w -> w.getMessage().getString().startsWith(label));
    }

    /** Clicks the widget at the given fraction of its width. */
    static void click(AbstractWidget widget, double along) {
        // The click lands one unit below the widget's top edge, at the given fraction across.
        // Fraction 0 hits the left edge, which gives a slider the value 0. The assertion requires
        // the screen to report the click as handled.
        assertTrue(MC.screen.mouseClicked(widget.getX() + along * widget.getWidth(), widget.getY() + 1, 0));
    }

    static void click(String label) {
        click(widget(label), 0.5);
    }
}
