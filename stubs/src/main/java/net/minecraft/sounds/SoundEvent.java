// Stand-in for the game's SoundEvent, written from the mod's calls; not the game.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
