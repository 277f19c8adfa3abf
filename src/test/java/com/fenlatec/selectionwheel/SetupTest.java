/*
 * Checks setup's two tabs. The Keybinds tab lists sorted mappings, filters them by name or key
 * text, and puts a clicked row on the wheel. The Commands tab adds typed commands to the wheel and
 * to the saved library, and library rows can be added or deleted. Where setup returns depends on
 * whether Alt is still held.
 */
package com.fenlatec.selectionwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlatec.selectionwheel.client.KeybindPickerScreen;
import com.fenlatec.selectionwheel.client.WheelData;
import com.fenlatec.selectionwheel.client.WheelScreen;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 7 and 8: the setup screen behind the wheel's +. Keybind rows are 28 px high from y 96, the
 * search and command boxes sit at y 78, the Commands tab at 387,43 and the list of saved commands
 * starts at y 128.
 */
class SetupTest extends TestGame {
    /**
     * The expected row order on the Keybinds tab with no filter.
     */
    private static final List<String> ROW_NAMES = List.of("Open Selection Wheel", "key.drop", "key.inventory",
            "key.spectatorOutlines", "key.jump", "key.sprint", "key.chat");

    @AfterEach
    void close() {
        // Releases Alt, closes up to two screens, and ticks.
        run("release 342", "key 256", "key 256", "tick");
    }

    private static List<String> rowNames() {
        // Drops the ✓ mark that rows already on the wheel carry, and keeps only known row names in
        // drawn order.
        return drawnText(0, 0).stream().map(text -> text.replace("✓ ", "")).filter(ROW_NAMES::contains).toList();
    }

    @Test
    void keybindsTabListsSortedRowsAndPutsTheChosenOneOnTheWheel() {
        wheel();
        run("hold 342", "tick", "click 427 240");
        assertInstanceOf(KeybindPickerScreen.class, mc().screen);
        assertEquals(ROW_NAMES, rowNames());

        // "no key" matches only the unbound mapping, so its row is the first, at y 96 to 124.
        // Clicking it adds the mapping and returns to the wheel, since Alt is held.
        run("click 427 78", "type no key", "click 427 110");
        assertEquals(List.of("keybind:key.spectatorOutlines"), WheelData.getEntries());
        assertInstanceOf(WheelScreen.class, mc().screen);

        run("mouse 427 240", "click 427 240", "release 342");
        assertTrue(drawnText(0, 0).contains("✓ key.spectatorOutlines"));
        // Row four (y 180 to 208) is the ticked entry, and clicking it adds no duplicate.
        run("click 427 194");
        assertInstanceOf(KeybindPickerScreen.class, mc().screen);
        assertEquals(1, WheelData.getEntries().size());

        // Row five is jump. With Alt released, adding closes to the game.
        run("click 427 222");
        assertNull(mc().screen);
        assertEquals(List.of("keybind:key.spectatorOutlines", "keybind:key.jump"), WheelData.getEntries());
    }

    @Test
    void searchMatchesNameOrKeyButNotCategory() {
        // "SPACE" matches jump's key text regardless of case.
        run("hold 342", "tick", "click 427 240", "click 427 78", "type SPACE");
        assertEquals(List.of("key.jump"), rowNames());
        // Five backspaces clear "SPACE".
        run("key 259", "key 259", "key 259", "key 259", "key 259", "type open");
        assertEquals(List.of("Open Selection Wheel"), rowNames());
        // Four backspaces clear "open"; "movement" matches no row, showing categories aren't
        // searched.
        run("key 259", "key 259", "key 259", "key 259", "type movement");
        assertEquals(List.of(), rowNames());
    }

    @Test
    void commandsTabAddsTypedCommandsAndManagesTheLibrary() {
        wheel();
        // A command of only spaces is refused, and the screen stays on setup.
        run("hold 342", "tick", "click 427 240", "click 387 43", "click 380 78", "type   ", "key 257");
        assertInstanceOf(KeybindPickerScreen.class, mc().screen);
        assertEquals(List.of(), WheelData.getCustomCommands());

        // Three backspaces clear the spaces. The leading slash is dropped and Enter returns to the
        // held wheel.
        run("key 259", "key 259", "key 259", "type /time set day", "key 257");
        assertInstanceOf(WheelScreen.class, mc().screen);
        // 537,78 is the Add button beside the command box.
        run("click 427 240", "click 387 43", "click 380 78", "type weather clear", "click 537 78");
        assertEquals(List.of("command:time set day", "command:weather clear"), WheelData.getEntries());
        assertEquals(List.of("time set day", "weather clear"), WheelData.getCustomCommands());

        wheel();
        // Clicking the saved weather clear row adds it alone, and with Alt released the screen
        // closes.
        run("release 342", "click 427 240", "click 387 43", "click 427 170", "tick");
        assertNull(mc().screen);
        assertEquals(List.of("command:weather clear"), WheelData.getEntries());

        // 600,142 deletes the first saved command, which also rewrites the file.
        run("hold 342", "tick", "click 427 240", "click 387 43", "click 600 142");
        assertEquals(List.of("weather clear"), WheelData.getCustomCommands());
        assertTrue(savedFile(dir).contains("\"weather clear\""));
        assertFalse(savedFile(dir).contains("time set day"));
    }
}
