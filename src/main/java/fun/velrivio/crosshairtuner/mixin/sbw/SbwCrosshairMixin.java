/*
 * Takes over SBW's crosshair overlay by hooking the head of four of its drawing methods. When the
 * config's master switch and SBW override are both on, the original method is cancelled and, for
 * three of the hooks, CrosshairRenderer draws at the given screen size instead. The config is read
 * on every call, so toggling it applies to the next draw. The aim check reads SBW's static handler
 * fields through reflection, so this class needs no compile-time link to SBW.
 */
package fun.velrivio.crosshairtuner.mixin.sbw;

import fun.velrivio.crosshairtuner.client.render.CrosshairRenderer;
import fun.velrivio.crosshairtuner.config.CrosshairConfig;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 拦截 Super Bomb Warfare (SBW) 的准星渲染
 * 完全接管渲染逻辑，瞄准时可按配置隐藏准星
 */
@Mixin(
        targets = "com.atsuishio.superbwarfare.client.overlay.CrossHairOverlay",
        remap = false
)
public class SbwCrosshairMixin {

    @Inject(
            method = "renderGunDefaultCrosshair",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    public void onRenderGunDefaultCrosshair(GuiGraphics guiGraphics, ItemStack stack, Player player, int screenWidth, int screenHeight, float moveX, float moveY, float finPosX, float finPosY, float finLength, double spread, CallbackInfo ci) {
        CrosshairConfig config = CrosshairConfig.getInstance();
        if (config.enabled && config.overrideSbw) {
            // Cancelling comes before the early returns, so when they skip drawing no crosshair
            // appears at all, neither SBW's nor ours.
            ci.cancel();

            Minecraft mc = Minecraft.getInstance();
            // No player, a spectator, or hidden GUI (F1) means nothing is drawn.
            if (mc.player == null || mc.player.isSpectator() || mc.options.hideGui) return;

            // With hideOnAds on, the crosshair is hidden only while isSbwAiming reports aiming.
            if (config.hideOnAds && isSbwAiming()) return;

            CrosshairRenderer.render(guiGraphics, screenWidth, screenHeight);
        }
    }

    @Inject(
            method = "renderGrenadeCrosshair",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    public void onRenderGrenadeCrosshair(GuiGraphics guiGraphics, ItemStack stack, int screenWidth, int screenHeight, CallbackInfo ci) {
        CrosshairConfig config = CrosshairConfig.getInstance();
        if (config.enabled && config.overrideSbw) {
            ci.cancel();

            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null || mc.player.isSpectator() || mc.options.hideGui) return;

            if (config.hideOnAds && isSbwAiming()) return;

            CrosshairRenderer.render(guiGraphics, screenWidth, screenHeight);
        }
    }

    @Inject(
            method = "normalCrossHair",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    public void onNormalCrossHair(GuiGraphics guiGraphics, int w, int h, double spread, float moveX, float moveY, CallbackInfo ci) {
        CrosshairConfig config = CrosshairConfig.getInstance();
        if (config.enabled && config.overrideSbw) {
            ci.cancel();

            // Unlike the gun and grenade hooks, this one draws without the player, spectator and
            // hideGui checks.
            if (config.hideOnAds && isSbwAiming()) return;

            CrosshairRenderer.render(guiGraphics, w, h);
        }
    }

    @Inject(
            method = "shotgunCrossHair",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    public void onShotgunCrossHair(GuiGraphics guiGraphics, float finPosX, float finPosY, float finLength, CallbackInfo ci) {
        CrosshairConfig config = CrosshairConfig.getInstance();
        if (config.enabled && config.overrideSbw) {
            // Only cancels, so with the override on the shotgun crosshair is simply not drawn
            // here.
            ci.cancel();
        }
    }

    /**
     * 辅助方法：判定当前是否处于 SBW 瞄准状态
     * 检查 ClientEventHandler 中的 zoomTime, zoom, zoomVehicle 字段
     */
    private static boolean isSbwAiming() {
        try {
            // Looking the class up by name means a missing class or field throws, and the catch
            // reports not aiming.
            Class<?> clazz = Class.forName("com.atsuishio.superbwarfare.event.ClientEventHandler");

            // 1. 检查 zoomTime
            Field zoomTimeField = clazz.getField("zoomTime");
            // getDouble(null) reads a static field; an instance field or wrong type throws and is
            // caught below.
            double zoomTime = zoomTimeField.getDouble(null);
            // Values above 0.1 count as aiming; 0.05, for example, falls through to the boolean
            // checks.
            if (zoomTime > 0.1) return true;

            // 2. 检查 zoom
            Field zoomField = clazz.getField("zoom");
            if (zoomField.getBoolean(null)) return true;

            // 3. 检查 zoomVehicle (载具视角)
            Field zoomVehicleField = clazz.getField("zoomVehicle");
            if (zoomVehicleField.getBoolean(null)) return true;

            return false;
        } catch (Throwable ignored) {
            // Throwable also covers linkage errors, so any reflection failure means not aiming.
            return false;
        }
    }
}
