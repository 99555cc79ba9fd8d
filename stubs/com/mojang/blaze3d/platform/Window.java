package com.mojang.blaze3d.platform;

/**
 * Stand-in for the game's window: its size in pixels and its GUI scale.
 */
public class Window {
    private final int width;
    private final int height;
    private double guiScale;

    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public double getGuiScale() { return guiScale; }

    public void setGuiScale(double guiScale) { this.guiScale = guiScale; }

    /**
     * Recomputed each call; the game caches it in setGuiScale, rounding up the same way.
     */
    public int getGuiScaledWidth() { return (int) Math.ceil(width / guiScale); }

    public int getGuiScaledHeight() { return (int) Math.ceil(height / guiScale); }
}
