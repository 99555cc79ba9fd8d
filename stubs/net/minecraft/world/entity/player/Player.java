package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpyglassItem;

/**
 * Stand-in for the game's player: game mode, main hand and the item in use.
 */
public class Player {
    public boolean spectator;
    public ItemStack mainHand = ItemStack.EMPTY;
    public ItemStack useItem = ItemStack.EMPTY;

    public boolean isSpectator() { return spectator; }

    public ItemStack getMainHandItem() { return mainHand; }

    public boolean isUsingItem() { return useItem != ItemStack.EMPTY; }

    public ItemStack getUseItem() { return useItem; }

    public boolean isScoping() { return isUsingItem() && useItem.getItem() instanceof SpyglassItem; }
}
