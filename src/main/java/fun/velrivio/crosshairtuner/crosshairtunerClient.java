/*
 * Client-only entry point of the mod. The constructor registers CrosshairConfigScreen as the
 * settings screen reachable from the mod list and subscribes onClientSetup on the mod event bus.
 * During client setup, onClientSetup logs a message and loads the saved settings into the shared
 * CrosshairConfig instance.
 */
package fun.velrivio.crosshairtuner;

import fun.velrivio.crosshairtuner.client.gui.CrosshairConfigScreen;
import fun.velrivio.crosshairtuner.config.CrosshairConfig;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = "crosshairtuner", dist = Dist.CLIENT)
public class crosshairtunerClient {

    public crosshairtunerClient(IEventBus modEventBus, ModContainer container) {
        // The factory receives the screen to return to, which becomes the settings screen's
        // parent.
        container.registerExtensionPoint(IConfigScreenFactory.class, (mc, parent) -> new CrosshairConfigScreen(parent));
        modEventBus.addListener(this::onClientSetup);
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        crosshairtuner.LOGGER.info("Crosshair Tuner Client Setup initialized");
        CrosshairConfig.getInstance().load();
    }
}
