// Stand-in for the loader's ClientTickEvent, written from the mod's calls; not the loader.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    /** Posted on the game bus at the start of every client tick. */
    public static class Pre extends ClientTickEvent {
    }
}
