/*
 * Opens the tuner from the pause menu or the mods list. It drives the tuner with labelled clicks
 * and Escape (GLFW key code 256), and checks each change in the config, in the file read back by
 * saved() and in the widget labels. Labels are matched by prefix, so a slider is found by its name
 * and its value is read from text such as "Length: 40".
 */
package fun.velrivio.crosshairtuner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fun.velrivio.crosshairtuner.client.gui.CrosshairConfigScreen;
import fun.velrivio.crosshairtuner.config.CrosshairConfig;
import fun.velrivio.crosshairtuner.config.CrosshairConfig.CrosshairStyle;

import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class ScreensTest extends GameTest {

    /** Opens the tuner from the mods list, at GUI scale 1 so that no widgets overlap. */
    static Screen openTunerFromModsList() {
        MC.getWindow().setGuiScale(1);
        Screen modsList = new Screen(Component.literal("Mods")) {};
        // The factory gets modsList as its parent. Returning modsList lets callers check that
        // closing the tuner goes back to that same screen.
        MC.setScreen(MOD.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(MC, modsList));
        assertInstanceOf(CrosshairConfigScreen.class, MC.screen);
        return modsList;
    }

    @Test
    void pauseMenuButtonOpensTheTunerAndClosingReturns() {
        PauseScreen pause = new PauseScreen();
        MC.setScreen(pause);
        click("Crosshair Tuner");
        assertInstanceOf(CrosshairConfigScreen.class, MC.screen);
        MC.screen.keyPressed(256, 0, 0);
        assertSame(pause, MC.screen);
        assertTrue(hasWidget("Crosshair Tuner"));
    }

    @Test
    void modsListOpensTheTunerAndDoneOrEscapeSaveAndReturn() throws Exception {
        Screen modsList = openTunerFromModsList();
        // gap is set on the config directly, not through a widget, so the file holds 7 only if
        // closing with Done saves.
        config.gap = 7;
        click("Done");
        assertSame(modsList, MC.screen);
        assertEquals(7, saved().get("gap").getAsInt());
        modsList = openTunerFromModsList();
        config.gap = 8;
        MC.screen.keyPressed(256, 0, 0);
        assertSame(modsList, MC.screen);
        assertEquals(8, saved().get("gap").getAsInt());
    }

    @Test
    void styleButtonCyclesWrapsAndShowsRingSlidersForCircle() throws Exception {
        openTunerFromModsList();
        // The first click moves CROSS to T_STYLE and saves it by name. The second reaches a style
        // with a radius slider at 10 and no arm toggles. Six clicks in all bring the style back to
        // CROSS.
        click("Стиль");
        assertEquals(CrosshairStyle.T_STYLE, config.style);
        assertEquals("T_STYLE", saved().get("style").getAsString());
        click("Стиль");
        assertTrue(hasWidget("Радиус: 10"));
        assertFalse(hasWidget("✔ В"));
        for (int i = 0; i < 4; i++) click("Стиль");
        assertEquals(CrosshairStyle.CROSS, config.style);
        assertTrue(hasWidget("✔ В"));
    }

    @Test
    void sliderAndArmToggleWriteSettingsAndFile() throws Exception {
        openTunerFromModsList();
        // A click in the middle sets the slider's value to 0.5, which the test expects to become
        // length 40 and the label "Length: 40".
        click(widget("Length"), 0.5);
        assertEquals(40, config.length);
        assertEquals(40, saved().get("length").getAsInt());
        assertTrue(hasWidget("Length: 40"));
        click("✔ В");
        assertFalse(config.showTop);
        assertFalse(saved().get("showTop").getAsBoolean());
        assertTrue(hasWidget("✖ В"));
    }

    @Test
    void colourTabOutlineSliderAndPalette() throws Exception {
        openTunerFromModsList();
        click("Цвет");
        click("Outline");
        assertTrue(saved().get("outline").getAsBoolean());
        click(widget("Green"), 0);
        assertEquals(0, saved().get("colorG").getAsInt());
        config.colorA = 100;
        // This is the third "■" swatch. Afterwards the combined colour is 0xFFFF3232: alpha 255,
        // red 255, green and blue 50. So the palette replaces the alpha of 100 set just before,
        // and the slider labels follow.
        click(MC.screen.children().stream().filter(w -> w.getMessage().getString().equals("■")).toList().get(2), 0.5);
        assertEquals(0xFFFF3232, config.getCombinedColor());
        assertTrue(hasWidget("Red: 255") && hasWidget("Green: 50") && hasWidget("Alpha: 255"));
    }

    @Test
    void modsTabSwitchesFlipTheirSettings() throws Exception {
        openTunerFromModsList();
        click("Моды");
        Map<String, String> switches = Map.of("Включить прицел", "enabled", "Скрывать при ADS", "hideOnAds",
                "Заменять Vanilla", "overrideVanilla", "Заменять TACZ", "overrideTacz", "Заменять SBW", "overrideSbw");
        for (Map.Entry<String, String> entry : switches.entrySet()) {
            click(entry.getKey());
            // getField needs each setting to be a public field. One click turns each switch off
            // from its default of true, checked in memory and in the file.
            assertFalse(CrosshairConfig.class.getField(entry.getValue()).getBoolean(config), entry.getValue());
            assertFalse(saved().get(entry.getValue()).getAsBoolean(), entry.getValue());
        }
    }

    @Test
    void resetRestoresDefaultsAndTheTunerDrawsPreviewAndSwatch() throws Exception {
        config.length = 50;
        config.colorR = 255;
        openTunerFromModsList();
        click("Reset");
        assertEquals(6, config.length);
        assertEquals(6, saved().get("length").getAsInt());
        assertTrue(hasWidget("Length: 6"));
        GuiGraphics graphics = new GuiGraphics(MC.getWindow());
        // (432, 240) is where the default cross's right arm falls, as in HudTest; (206, 24) must
        // be pure green too.
        MC.screen.render(graphics, 0, 0, 0);
        assertEquals(GREEN, graphics.image.getRGB(432, 240));
        assertEquals(GREEN, graphics.image.getRGB(206, 24));
    }
}
