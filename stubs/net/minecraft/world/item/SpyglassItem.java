package net.minecraft.world.item;

/**
 * Stand-in for the game's spyglass.
 */
public class SpyglassItem extends Item {}
