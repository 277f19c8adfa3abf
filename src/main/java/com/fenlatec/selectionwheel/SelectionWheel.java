/*
 * Mod entry point: it attaches the item register and a creative-tab listener to the mod bus. On a
 * client only, it also registers the open-wheel key mapping and hooks the per-tick client handler
 * onto the game event bus.
 */
package com.fenlatec.selectionwheel;

import com.fenlatec.selectionwheel.client.ClientEvents;
import com.fenlatec.selectionwheel.client.ModKeybinds;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@Mod(SelectionWheel.MODID)
public class SelectionWheel {

    public static final String MODID = "selectionwheel";

    public SelectionWheel(IEventBus modBus, ModContainer container, Dist dist) {
        ModItems.ITEMS.register(modBus);
        modBus.addListener(this::onBuildCreativeTab);

        // The key mapping and tick handler use client-side game classes, so they are wired only on
        // a client distribution.
        if (dist.isClient()) {
            modBus.addListener(ModKeybinds::register);
            NeoForge.EVENT_BUS.register(ClientEvents.class);
        }
    }

    private void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The book is added only to the vanilla Tools & Utilities tab; every other tab passes
        // through unchanged.
        if (event.getTabKey().equals(
                ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                        Identifier.withDefaultNamespace("tools_and_utilities")))) {
            event.accept(ModItems.GUIDE_BOOK.get());
        }
    }
}
