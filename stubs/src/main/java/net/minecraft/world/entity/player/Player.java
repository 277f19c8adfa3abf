// Stand-in for the game's Player, written from the mod's calls; not the game.
package net.minecraft.world.entity.player;

public abstract class Player {
}
