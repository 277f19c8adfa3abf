// Stand-in for the game's InteractionResult, written from the mod's calls; not the game.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    PASS
}
