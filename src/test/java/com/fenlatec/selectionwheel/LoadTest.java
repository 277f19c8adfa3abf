/*
 * Checks what loading the mod registers on the client: the guide book in one creative tab, the
 * open key appended to the game's key mappings with Left Alt as its key, and a tick handler that
 * opens the wheel. A dedicated-server load registers no key mapping at all.
 */
package com.fenlatec.selectionwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlatec.selectionwheel.client.ModKeybinds;
import com.fenlatec.selectionwheel.client.WheelScreen;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.junit.jupiter.api.Test;

/** Job 1: loading registers the guide book, its creative tab entry, the open key and the tick handler. */
class LoadTest extends TestGame {
    @Test
    void loadingRegistersBookKeyAndTickHandler() {
        // loadOutput holds what loading printed, including each creative tab's added items. The
        // book appears only in the tools tab.
        assertTrue(loadOutput.contains("tab minecraft:tools_and_utilities: [selectionwheel:guide_book]"));
        assertTrue(loadOutput.contains("tab minecraft:combat: []"));

        KeyMapping[] mappings = mc().options.keyMappings;
        // The mod's mapping is expected to be the last in the options array.
        KeyMapping open = mappings[mappings.length - 1];
        assertEquals(ModKeybinds.OPEN_WHEEL, open);
        // getOrCreate returns one Key per code, so this compares against the very key that
        // KEY_LALT (342) names.
        assertEquals(InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_LALT), open.getKey());
        assertEquals("Selection Wheel", open.getCategory().label().getString());

        // Holding Alt and ticking opens the wheel only if the tick handler was registered.
        run("hold 342", "tick");
        assertInstanceOf(WheelScreen.class, mc().screen);
    }

    @Test
    void serverSideRegistersNoKey() {
        // A fresh bus constructed for the server side; posting the registration event to it
        // collects whatever the mod added, and that is expected to be nothing.
        IEventBus modBus = BusBuilder.builder().build();
        new SelectionWheel(modBus, new ModContainer(), Dist.DEDICATED_SERVER);
        assertTrue(modBus.post(new RegisterKeyMappingsEvent()).mappings().isEmpty());
    }
}
