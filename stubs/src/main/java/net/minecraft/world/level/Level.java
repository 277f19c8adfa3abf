// Stand-in for the game's Level, written from the mod's calls; not the game.
package net.minecraft.world.level;

public abstract class Level {
    public abstract boolean isClientSide();
}
