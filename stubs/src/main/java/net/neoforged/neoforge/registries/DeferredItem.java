// Stand-in for the loader's DeferredItem, written from the mod's calls; not the loader.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** Holds an item that is created when RegisterEvent is posted. */
public class DeferredItem<I extends Item> {
    final Identifier id;
    I value;

    DeferredItem(Identifier id) {
        this.id = id;
    }

    public I get() {
        if (value == null) throw new IllegalStateException("Item not registered yet: " + id);
        return value;
    }
}
