// Stand-in for the game's MouseButtonEvent, written from the mod's calls; not the game.
package net.minecraft.client.input;

/** A mouse button press at x, y in GUI coordinates: button 0 is left, 1 right. */
public record MouseButtonEvent(double x, double y, int button) {
}
