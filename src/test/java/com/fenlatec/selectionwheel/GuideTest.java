/*
 * Checks the guide screen's navigation and where Done returns. Opened from setup, Done goes back
 * to KeybindPickerScreen. Opened with the guide book item (the "use" command), it has no parent
 * and Done closes to the game. The page arrows clamp at both ends.
 */
package com.fenlatec.selectionwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlatec.selectionwheel.client.GuideBookScreen;
import com.fenlatec.selectionwheel.client.KeybindPickerScreen;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 13: the guide, from setup's ? (at 599,20) and from the guide book item; < > at y 434, Done at 427,458. */
class GuideTest extends TestGame {
    @Test
    void guideOpensFromSetupAndFromTheItemAndReturnsWhereItCameFrom() {
        // Hold Alt and tick to open the wheel, click the hub to reach setup, release Alt, then
        // click ?.
        run("hold 342", "tick", "click 427 240", "release 342", "click 599 20");
        assertInstanceOf(GuideBookScreen.class, mc().screen);
        // The right arrow at 487 turns to the second page.
        run("click 487 434");
        assertTrue(drawnText(0, 0).contains("Opening the Wheel"));
        run("click 427 458");
        assertInstanceOf(KeybindPickerScreen.class, mc().screen);

        // Escape then tick clears setup, so "use" opens the guide with no parent.
        run("key 256", "tick");
        assertEquals(List.of("screen: GuideBookScreen"), run("use"));
        assertEquals(List.of("screen: none"), run("click 427 458"));
    }

    @Test
    void arrowsStopAtTheFirstAndLastPage() {
        // Going back from the first page stays on Welcome.
        run("use", "click 367 434");
        assertTrue(drawnText(0, 0).contains("Welcome"));
        // Nine forward clicks end on the last page, Tips, and extra clicks stay there.
        for (int i = 0; i < 9; i++) run("click 487 434");
        assertTrue(drawnText(0, 0).contains("Tips"));
        run("click 367 434");
        assertTrue(drawnText(0, 0).contains("Themes"));
        run("key 256");
    }
}
