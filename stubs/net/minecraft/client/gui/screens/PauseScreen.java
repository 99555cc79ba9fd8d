package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's pause menu, with its own "Back to Game" button.
 */
public class PauseScreen extends Screen {
    public PauseScreen() { super(Component.literal("Game Menu")); }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Back to Game"), btn -> minecraft.setScreen(null))
                .bounds(width / 2 - 102, height / 4 + 24, 204, 20).build());
    }
}
