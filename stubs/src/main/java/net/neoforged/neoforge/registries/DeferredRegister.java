// Stand-in for the loader's DeferredRegister, written from the mod's calls; not the loader.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister {

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    /** Collects items by name and creates them once it is attached to a bus that posts RegisterEvent. */
    public static class Items {
        private final String namespace;
        private final List<Runnable> creators = new ArrayList<>();

        Items(String namespace) {
            this.namespace = namespace;
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory,
                                                            UnaryOperator<Item.Properties> properties) {
            DeferredItem<I> holder = new DeferredItem<>(Identifier.fromNamespaceAndPath(namespace, name));
            creators.add(() -> holder.value = factory.apply(properties.apply(new Item.Properties().setId(holder.id))));
            return holder;
        }

        public void register(IEventBus modBus) {
            modBus.addListener(RegisterEvent.class, event -> creators.forEach(Runnable::run));
        }
    }
}
