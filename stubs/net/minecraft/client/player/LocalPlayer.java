package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for the game's client-side player.
 */
public class LocalPlayer extends Player {}
