// Stand-in for the game's KeyEvent, written from the mod's calls; not the game.
package net.minecraft.client.input;

/** A key press with its GLFW key code (256 Escape, 257 Enter, 259 Backspace). */
public record KeyEvent(int key) {
}
