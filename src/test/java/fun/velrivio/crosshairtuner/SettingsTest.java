/*
 * Writes crosshairtuner.json by hand, calls load() on the config and compares fields. It also
 * compares the file written at setup with a fresh CrosshairConfig serialised by Gson.
 */
package fun.velrivio.crosshairtuner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import fun.velrivio.crosshairtuner.config.CrosshairConfig;
import fun.velrivio.crosshairtuner.config.CrosshairConfig.CrosshairStyle;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SettingsTest extends GameTest {

    @Test
    void clientSetupWritesTheMissingFileWithDefaults() {
        assertEquals(new Gson().toJsonTree(new CrosshairConfig()), FILE_AFTER_SETUP);
    }

    @Test
    void savedValuesAreReadBackAndClamped() throws Exception {
        // Out-of-range values are expected back inside their bounds: gap 999 becomes 150,
        // thickness 0 becomes 1, colorR -5 becomes 0 and circleRadius 1 becomes 2. Length 40 is
        // kept as written.
        Files.writeString(FILE, "{\"style\": \"BOX\", \"dot\": true, \"length\": 40, \"gap\": 999, \"thickness\": 0, \"colorR\": -5, \"circleRadius\": 1}");
        config.load();
        assertEquals(CrosshairStyle.BOX, config.style);
        assertTrue(config.dot);
        assertEquals(40, config.length);
        assertEquals(150, config.gap);
        assertEquals(1, config.thickness);
        assertEquals(0, config.colorR);
        assertEquals(2, config.circleRadius);
    }

    @Test
    void unknownStyleKeepsTheCurrentOne() throws Exception {
        config.style = CrosshairStyle.X_CROSS;
        // A style name outside the enum keeps X_CROSS, yet length 9 from the same file still
        // applies.
        Files.writeString(FILE, "{\"style\": \"HEXAGON\", \"length\": 9}");
        config.load();
        assertEquals(CrosshairStyle.X_CROSS, config.style);
        assertEquals(9, config.length);
    }

    @Test
    void emptyOrBrokenFileLeavesValuesAndFile() throws Exception {
        for (String content : new String[] {"", "{\"length\": 9, broken"}) {
            Files.writeString(FILE, content);
            config.length = 33;
            config.load();
            assertEquals(33, config.length);
            // An empty or cut-off file must change neither the length nor the file itself.
            assertEquals(content, Files.readString(FILE));
        }
    }
}
