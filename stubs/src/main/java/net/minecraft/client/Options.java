// Stand-in for the game's Options, written from the mod's calls; not the game.
package net.minecraft.client;

public class Options {
    /** Every key mapping, the game's own and those the mods registered. */
    public KeyMapping[] keyMappings = new KeyMapping[0];
}
