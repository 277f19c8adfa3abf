// Stand-in for the game's SoundManager, written from the mod's calls; not the game.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/** There is no speaker here: playing a sound prints it. */
public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        System.out.println("sound: " + sound.sound().location() + " " + sound.pitch());
    }
}
