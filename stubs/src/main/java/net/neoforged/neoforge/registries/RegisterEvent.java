// Stand-in for the loader's RegisterEvent, written from the mod's calls; not the loader.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/** Posted once on the mod bus by the launcher; deferred registers create their entries on it. */
public class RegisterEvent extends Event {
}
