/*
 * Swaps the vanilla crosshair for the custom one drawn by CrosshairRenderer. Before each draw of
 * the crosshair layer, the handler reads the shared CrosshairConfig, the player state and the
 * main-hand item. It then does one of three things: leaves the vanilla crosshair untouched,
 * cancels it without drawing anything, or cancels it and draws the custom crosshair in its place.
 * The custom crosshair is drawn only in first person.
 */
package fun.velrivio.crosshairtuner.client.event;

import com.mojang.blaze3d.platform.Window;

import fun.velrivio.crosshairtuner.client.render.CrosshairRenderer;
import fun.velrivio.crosshairtuner.config.CrosshairConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpyglassItem;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "crosshairtuner", value = Dist.CLIENT)
public class VanillaCrosshairHandler {

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderCrosshair(RenderGuiLayerEvent.Pre event) {
        // The event fires once per GUI layer, and every layer except the crosshair passes through
        // unchanged.
        if (!event.getName().equals(VanillaGuiLayers.CROSSHAIR)) return;

        CrosshairConfig config = CrosshairConfig.getInstance();
        if (!config.enabled || !config.overrideVanilla) return;

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        // With no player, in spectator mode, or with the HUD hidden, nothing is cancelled, so
        // vanilla decides what to show.
        if (player == null || player.isSpectator() || mc.options.hideGui) return;

        ItemStack mainHand = player.getMainHandItem();
        ResourceLocation itemKey = BuiltInRegistries.ITEM.getKey(mainHand.getItem());
        if (itemKey != null) {
            String namespace = itemKey.getNamespace();
            // When the main-hand item comes from either of these namespaces, the layer is left
            // alone here whatever the config says.
            if ("tacz".equals(namespace) || "superbwarfare".equals(namespace)) {
                return;
            }
        }

        // Aiming means the player is looking through a scope, or is currently using an item that
        // is a SpyglassItem.
        boolean isAiming = player.isScoping() || (player.isUsingItem() && player.getUseItem().getItem() instanceof SpyglassItem);
        if (config.hideOnAds && isAiming) {
            event.setCanceled(true);
            return;
        }

        // From here on the vanilla crosshair is always cancelled, so in third person no crosshair
        // is drawn at all.
        event.setCanceled(true);

        if (mc.options.getCameraType().isFirstPerson()) {
            Window window = mc.getWindow();
            int scaledWidth = window.getGuiScaledWidth();
            int scaledHeight = window.getGuiScaledHeight();
            // The GUI-scaled size is passed so the renderer works in the same coordinate space as
            // the GuiGraphics it draws into.
            CrosshairRenderer.render(event.getGuiGraphics(), scaledWidth, scaledHeight);
        }
    }
}
