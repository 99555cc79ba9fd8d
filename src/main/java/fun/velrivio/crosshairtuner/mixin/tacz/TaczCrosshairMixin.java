package fun.velrivio.crosshairtuner.mixin.tacz;

import com.mojang.blaze3d.platform.Window;

import fun.velrivio.crosshairtuner.client.render.CrosshairRenderer;
import fun.velrivio.crosshairtuner.config.CrosshairConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 拦截 TACZ 模组的准星事件
 * 目标类: com.tacz.guns.client.event.RenderCrosshairEvent
 * 目标方法: renderCrosshair
 */
@Mixin(
        targets = "com.tacz.guns.client.event.RenderCrosshairEvent",
        remap = false
)
public class TaczCrosshairMixin {

    /**
     * 注入 renderCrosshair 方法的开头
     * 如果配置开启，则取消原方法执行，并改用本模组的准星渲染
     *
     * @param graphics GUI 绘制对象
     * @param window   窗口对象，用于获取屏幕缩放尺寸
     * @param ci       回调信息，用于控制取消
     */
    @Inject(
            method = "renderCrosshair",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void onTaczRenderCrosshair(GuiGraphics graphics, Window window, CallbackInfo ci) {
        // The handler is static because Mixin requires injectors into static methods to be static.
        CrosshairConfig config = CrosshairConfig.getInstance();

        // 检查模组是否总开关开启，以及是否开启了对 TACZ 的覆盖
        if (config.enabled && config.overrideTacz) {
            // 1. 取消 TACZ 原本的准星渲染后续逻辑
            ci.cancel();

            // 2. 执行我们自己的渲染
            Minecraft mc = Minecraft.getInstance();
            // The cancel above has already run, so these early returns leave no crosshair at all.
            if (mc.player == null || mc.player.isSpectator()) return;

            // 如果 F1 隐藏 GUI，则不渲染
            if (mc.options.hideGui) return;

            // 执行渲染，坐标参数使用 window 提供的缩放后尺寸
            CrosshairRenderer.render(
                    graphics,
                    window.getGuiScaledWidth(),
                    window.getGuiScaledHeight()
            );
        }
    }
}
