// Stand-in for the loader's BuildCreativeModeTabContentsEvent, written from the mod's calls; not the loader.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

/** Posted on the mod bus once per creative tab; listeners add items to that tab. */
public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey tabKey;
    private final List<Item> contents = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey getTabKey() {
        return tabKey;
    }

    public void accept(Item item) {
        contents.add(item);
    }

    /** The tab's items, for the launcher. */
    public List<Item> contents() {
        return contents;
    }
}
