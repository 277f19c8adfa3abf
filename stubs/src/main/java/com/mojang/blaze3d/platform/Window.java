// Stand-in for the game's Window, written from the mod's calls; not the game.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

/** A window that is never opened: the GUI is 854x480 and the keyboard is the keys the launcher holds. */
public final class Window {
    public final Set<Integer> keysDown = new HashSet<>();

    /**
     * Non-zero, so direct GLFW calls pass LWJGL's checks; GLFW was never initialised, so they read
     * "released".
     */
    public long handle() {
        return 1L;
    }

    public boolean isFocused() {
        return true;
    }

    public int getGuiScaledWidth() {
        return 854;
    }

    public int getGuiScaledHeight() {
        return 480;
    }
}
