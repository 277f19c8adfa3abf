// Stand-in for the game's ClientLevel, written from the mod's calls; not the game.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The world as the client sees it. */
public class ClientLevel extends Level {
    @Override
    public boolean isClientSide() {
        return true;
    }
}
