// Stand-in for the game's InteractionHand, written from the mod's calls; not the game.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
