// Stand-in for the game's SimpleSoundInstance, written from the mod's calls; not the game.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/** A sound to play, at a pitch. */
public record SimpleSoundInstance(SoundEvent sound, float pitch) {

    /** A menu sound, with no position in the world. */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, pitch);
    }
}
