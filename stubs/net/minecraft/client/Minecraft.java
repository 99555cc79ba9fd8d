package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stand-in for the game client: its window, options, player and open screen, and one HUD layer.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window(854, 480, 2);
    public final Options options = new Options();
    public final Font font = new Font();
    public LocalPlayer player;
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /**
     * One HUD frame: the crosshair layer, whose own crosshair (a white plus) is drawn unless a
     * listener cancels it.
     */
    public void renderHud(GuiGraphics graphics) {
        if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.CROSSHAIR, graphics)).isCanceled()) {
            int cx = window.getGuiScaledWidth() / 2, cy = window.getGuiScaledHeight() / 2;
            graphics.fill(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
            graphics.fill(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
        }
    }
}
