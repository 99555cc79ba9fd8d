/*
 * Draws HUD frames with hud() and checks which crosshair ends up on screen: the tuned green cross,
 * the game's white plus, or nothing. A white count above zero means the crosshair layer event went
 * uncancelled.
 */
package fun.velrivio.crosshairtuner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpyglassItem;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class HudTest extends GameTest {

    @Test
    void firstPersonDrawsTheTunedCrosshairAtTheCentre() {
        GuiGraphics graphics = hud();
        // right arm of the default cross: gap 3, length 6, thickness 2, one pixel a unit
        assertEquals(GREEN, graphics.image.getRGB(432, 240));
        assertEquals(GREEN, graphics.image.getRGB(427, 234));
        // No white pixel means the game's own plus was cancelled.
        assertEquals(0, count(graphics, WHITE));
    }

    @Test
    void gameCrosshairStaysWhenTheModStandsAside() {
        // These items are registered under the two gun mods' ids; holding either is expected to
        // leave the game crosshair in place.
        Item gun = BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("tacz", "modern_kinetic_gun"), new Item());
        Item rifle = BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("superbwarfare", "m_4"), new Item());
        List<Runnable> cases = List.of(
                () -> config.enabled = false,
                () -> config.overrideVanilla = false,
                () -> MC.player.spectator = true,
                () -> MC.options.hideGui = true,
                () -> MC.player.mainHand = new ItemStack(gun),
                () -> MC.player.mainHand = new ItemStack(rifle));
        // newGame is called by hand so each case starts from defaults and changes one thing; JUnit
        // runs it only once before the whole test.
        for (Runnable setup : cases) {
            newGame();
            setup.run();
            GuiGraphics graphics = hud();
            assertTrue(count(graphics, WHITE) > 0);
            assertEquals(0, count(graphics, GREEN));
        }
    }

    @Test
    void scopingWithASpyglassHidesItOnlyWithHideOnAds() {
        MC.player.useItem = new ItemStack(new SpyglassItem());
        GuiGraphics graphics = hud();
        // Zero of both colours means the layer was cancelled and nothing was drawn in its place.
        assertEquals(0, count(graphics, WHITE) + count(graphics, GREEN));
        config.hideOnAds = false;
        assertTrue(count(hud(), GREEN) > 0);
    }

    @Test
    void thirdPersonDrawsNothing() {
        MC.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        GuiGraphics graphics = hud();
        assertEquals(0, count(graphics, WHITE) + count(graphics, GREEN));
    }

    @Test
    void otherLayersPassUntouched() {
        GuiGraphics graphics = new GuiGraphics(MC.getWindow());
        // A hotbar event must stay uncancelled and get no green pixels.
        assertFalse(NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.HOTBAR, graphics)).isCanceled());
        assertEquals(0, count(graphics, GREEN));
    }
}
