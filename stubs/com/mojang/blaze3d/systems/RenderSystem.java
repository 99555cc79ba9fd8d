package com.mojang.blaze3d.systems;

/**
 * Stand-in for the game's render state: GuiGraphics always blends, so these do nothing.
 */
public class RenderSystem {
    public static void enableBlend() {}

    public static void defaultBlendFunc() {}

    public static void setShaderColor(float r, float g, float b, float a) {}
}
