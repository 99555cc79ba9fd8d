/*
 * The args are ignored and a fixed demo runs once, unlike the game's entry point, which parses
 * them and starts the client.
 */
package net.minecraft.client.main;

import java.nio.file.Path;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.fml.ModLoader;

/**
 * Stand-in for the game's start: loads the mod, renders one HUD frame, opens the tuner from the
 * pause menu and closes it with Escape. The pictures go to target/.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        Minecraft mc = Minecraft.getInstance();
        mc.player = new LocalPlayer();
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        GuiGraphics hud = new GuiGraphics(mc.getWindow());
        mc.renderHud(hud);
        hud.save(Path.of("target/hud.png"));
        System.out.println("HUD frame written to target/hud.png");

        mc.setScreen(new PauseScreen());
        for (AbstractWidget widget : mc.screen.children()) System.out.println("Pause menu: " + widget.getMessage().getString());
        AbstractWidget tunerButton = mc.screen.children().get(mc.screen.children().size() - 1);
        mc.screen.mouseClicked(tunerButton.getX() + 1, tunerButton.getY() + 1, 0);
        System.out.println("Opened: " + mc.screen.getTitle().getString());
        GuiGraphics tuner = new GuiGraphics(mc.getWindow());
        mc.screen.render(tuner, 0, 0, 0);
        tuner.save(Path.of("target/tuner.png"));
        System.out.println("Tuner written to target/tuner.png; its widgets:");
        for (AbstractWidget widget : mc.screen.children()) System.out.println("  " + widget.getMessage().getString());
        mc.screen.keyPressed(256, 0, 0);
        System.out.println("Escape returned to: " + mc.screen.getTitle().getString());
    }
}
