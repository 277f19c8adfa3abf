/*
 * Registers the mod's single item, a guide book that stacks to one, through a deferred item
 * register that the mod entry point attaches to its event bus.
 */
package com.fenlatec.selectionwheel;

import com.fenlatec.selectionwheel.client.GuideBookItem;

import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(SelectionWheel.MODID);

    public static final DeferredItem<GuideBookItem> GUIDE_BOOK = ITEMS.registerItem(
            "guide_book",
            GuideBookItem::new,
            p -> p.stacksTo(1));
}
