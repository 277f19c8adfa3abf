/*
 * Walks through every screen and collects the text each draws, then checks that none of it
 * contains a raw "selectionwheel." translation key. It also checks that each listed English string
 * was drawn at least once. Each screen is reached by the same clicks the other tests use.
 */
package com.fenlatec.selectionwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 15: every screen shows English text from the lang file, never a raw translation key. */
class TextTest extends TestGame {
    @Test
    void everyScreenShowsEnglishText() {
        List<String> shown = new ArrayList<>();
        run("hold 342", "tick");
        // The empty wheel, with the pointer over the hub.
        shown.addAll(drawnText(427, 240));
        wheel("keybind:key.spectatorOutlines", "command:time set day", "sequence:command:a|keybind:key.jump");
        run("key 256", "release 342", "tick", "hold 342", "tick");
        // The wheel with a keybind, a command and a sequence wedge, with the pointer on the top
        // wedge.
        shown.addAll(drawnText(427, 150));
        run("click 427 240");
        // Setup, with the pointer on ? for its tooltip.
        shown.addAll(drawnText(599, 20));
        // A search with no matches draws the empty-list message.
        run("click 427 78", "type zzz");
        shown.addAll(drawnText(0, 0));
        run("click 387 43");
        shown.addAll(drawnText(0, 0));
        // Adds a command, returns to setup, and opens New Sequence for "Steps: 0".
        run("click 380 78", "type say hi", "key 257", "click 427 240", "click 483 43");
        shown.addAll(drawnText(0, 0));
        // One jump step gives "Steps: 1".
        run("click 427 222");
        shown.addAll(drawnText(0, 0));
        run("click 599 20");
        shown.addAll(drawnText(0, 0));

        assertEquals(List.of(), shown.stream().filter(text -> text.contains("selectionwheel.")).toList());
        for (String english : List.of("Selection Wheel", "Open Selection Wheel", "Left Alt", "no key", "command",
                "Sequence", "Add keybinds and commands", "Wheel Setup", "Keybinds", "Commands", "New Sequence",
                "No keybinds match your search", "Add", "Saved commands", "Steps: 0", "Steps: 1", "Save Sequence",
                "Done", "Open the guide", "Wheel of Binding Guide", "Welcome")) {
            assertTrue(shown.contains(english), english);
        }
    }
}
