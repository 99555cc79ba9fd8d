package net.minecraft.client.gui;

/**
 * Stand-in for the game's font: text is only recorded by GuiGraphics.
 */
public class Font {}
