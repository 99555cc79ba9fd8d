/*
 * Calls gun-mod crosshair methods by class and method name through ModLoader.inject. Each test
 * checks inject's boolean, true while the override applies, and the green pixels drawn into
 * graphics. Every argument list must match the hooked method's parameter types, which is why int,
 * float and double literals are spelled out.
 */
package fun.velrivio.crosshairtuner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atsuishio.superbwarfare.event.ClientEventHandler;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

/**
 * The gun mods' crosshair methods as the mixins reach them, at their HEAD; 48 green pixels are our
 * default cross.
 */
class MixinTest extends GameTest {
    static final String SBW = "com.atsuishio.superbwarfare.client.overlay.CrossHairOverlay";
    static final String GUN = "renderGunDefaultCrosshair";
    GuiGraphics graphics = new GuiGraphics(MC.getWindow());

    boolean tacz() throws Exception {
        return ModLoader.inject("com.tacz.guns.client.event.RenderCrosshairEvent", "renderCrosshair", graphics, MC.getWindow());
    }

    /**
     * A new GuiGraphics on each call keeps each hook's pixel count separate; tacz() draws into the
     * field as it stands.
     */
    boolean sbw(String hook) throws Exception {
        graphics = new GuiGraphics(MC.getWindow());
        return switch (hook) {
            case GUN -> ModLoader.inject(SBW, hook, graphics, ItemStack.EMPTY, MC.player, 427, 240, 0f, 0f, 0f, 0f, 0f, 0.0);
            case "renderGrenadeCrosshair" -> ModLoader.inject(SBW, hook, graphics, ItemStack.EMPTY, 427, 240);
            case "normalCrossHair" -> ModLoader.inject(SBW, hook, graphics, 427, 240, 0.0, 0f, 0f);
            default -> ModLoader.inject(SBW, hook, graphics, 0f, 0f, 0f);
        };
    }

    @Test
    void taczCrosshairIsReplacedOnlyWithTheOverride() throws Exception {
        assertTrue(tacz());
        assertEquals(48, count(graphics, GREEN));
        config.overrideTacz = false;
        assertFalse(tacz());
        config.overrideTacz = true;
        // The TACZ override is put back on so that only enabled = false is being tested.
        config.enabled = false;
        assertFalse(tacz());
    }

    @Test
    void sbwHooksCancelAndDrawOursButTheShotgunOnlyCancels() throws Exception {
        for (String hook : List.of(GUN, "renderGrenadeCrosshair", "normalCrossHair")) {
            assertTrue(sbw(hook), hook);
            assertEquals(48, count(graphics, GREEN), hook);
        }
        assertTrue(sbw("shotgunCrossHair"));
        assertEquals(0, count(graphics, GREEN));
        config.overrideSbw = false;
        assertFalse(sbw(GUN));
    }

    @Test
    void sbwAimingHidesOursWithHideOnAds() throws Exception {
        List<Runnable> aiming = List.of(() -> ClientEventHandler.zoomTime = 0.5, () -> ClientEventHandler.zoom = true,
                () -> ClientEventHandler.zoomVehicle = true);
        // From a fresh game, each aiming signal alone must leave the hook returning true with
        // nothing drawn.
        for (Runnable aim : aiming) {
            newGame();
            aim.run();
            assertTrue(sbw(GUN));
            assertEquals(0, count(graphics, GREEN));
        }
        newGame();
        // A zoomTime of 0.1 does not count as aiming while 0.5 does, so the cutoff lies between
        // them.
        ClientEventHandler.zoomTime = 0.1;
        assertTrue(sbw(GUN));
        assertEquals(48, count(graphics, GREEN));
    }
}
