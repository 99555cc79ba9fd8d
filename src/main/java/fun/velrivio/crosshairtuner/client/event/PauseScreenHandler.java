/*
 * Adds a button near the bottom-left corner of the pause menu that opens the crosshair settings
 * screen. The handler runs after the pause screen has built its own widgets, so the button is
 * added again each time the pause screen initializes. The pause screen is passed as the parent, so
 * closing the settings screen returns to it.
 */
package fun.velrivio.crosshairtuner.client.event;

import fun.velrivio.crosshairtuner.client.gui.CrosshairConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "crosshairtuner", value = Dist.CLIENT)
public class PauseScreenHandler {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof PauseScreen screen) {
            int buttonWidth = 110;
            int buttonHeight = 20;
            int x = 16; // Смещаем кнопку максимально в левый угол экрана
            // y is measured up from the bottom edge: with a scaled height of 240, y is 186, and
            // the 20-pixel button ends 34 pixels above the bottom.
            int y = screen.height - 54;

            Button crosshairButton = Button.builder(
                            Component.translatable("crosshairtuner.gui.button.pause_menu"),
                            (btn) -> Minecraft.getInstance().setScreen(new CrosshairConfigScreen(screen))
                    )
                    .bounds(x, y, buttonWidth, buttonHeight)
                    .build();

            // Registering the button through the event makes the screen both draw it and route
            // clicks to it.
            event.addListener(crosshairButton);
        }
    }
}
