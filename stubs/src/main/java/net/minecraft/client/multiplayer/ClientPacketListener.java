// Stand-in for the game's ClientPacketListener, written from the mod's calls; not the game.
package net.minecraft.client.multiplayer;

/** The connection to the server. The server's part is to print what it was sent. */
public class ClientPacketListener {
    public void sendCommand(String command) {
        System.out.println("command: /" + command);
    }
}
