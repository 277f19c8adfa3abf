/*
 * Checks wheel input. Releasing Alt fires the hovered wedge, and a left click fires and closes. A
 * right click removes the entry and saves. The arrows page six entries at a time and wrap, removal
 * clamps the page, and the theme cycler wraps and saves. Each test sets its own entries with
 * wheel().
 */
package com.fenlatec.selectionwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlatec.selectionwheel.client.WheelData;
import com.fenlatec.selectionwheel.client.WheelScreen;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 3 to 6 on the wheel itself. The centre is 427,240; at this GUI size a wedge's middle lies
 * 90 px out, the page arrows 35 px left and right, and the theme cycler at the bottom.
 */
class WheelTest extends TestGame {
    @AfterEach
    void closeAndRelease() {
        run("key 256", "release 342", "tick");
    }

    @Test
    void releaseFiresHoveredWedgeAndClosesWithoutFiringOverTheHub() {
        // With two entries, the first sits 90 px above the centre and the second 90 px below.
        wheel("command:say top", "command:say bottom");
        List<String> out = run("hold 342", "tick", "mouse 427 330", "release 342", "tick");
        assertEquals(List.of("command: /say bottom"), commandsSent(out));
        assertNull(mc().screen);

        // Releasing over the hub closes the wheel without firing.
        out = run("hold 342", "tick", "mouse 427 240", "release 342", "tick");
        assertEquals(List.of(), commandsSent(out));
        assertNull(mc().screen);
    }

    @Test
    void leftClickFiresAndRightClickRemovesAndSaves() {
        wheel("command:say top", "command:say bottom");
        List<String> out = run("hold 342", "tick", "click 427 150");
        assertEquals(List.of("command: /say top"), commandsSent(out));
        assertNull(mc().screen);

        // The trailing 1 is a right click. It removes the bottom entry, leaves the wheel open and
        // saves at once.
        out = run("release 342", "tick", "hold 342", "tick", "click 427 330 1");
        assertEquals(List.of(), commandsSent(out));
        assertInstanceOf(WheelScreen.class, mc().screen);
        assertEquals(List.of("command:say top"), WheelData.getEntries());
        assertFalse(savedFile(dir).contains("say bottom"));
    }

    @Test
    void arrowsPageThroughMoreThanSixEntriesAndWrap() {
        wheel("command:c1", "command:c2", "command:c3", "command:c4", "command:c5", "command:c6", "command:c7");
        // 462 is 35 px right of the centre, the next arrow. Seven entries make two pages, and c7
        // tops the second.
        List<String> out = run("hold 342", "tick", "click 462 240", "click 427 150");
        assertEquals(List.of("command: /c7"), commandsSent(out));

        // 392 is the previous arrow. From the first page it wraps to the second, then comes back,
        // so c1 is on top.
        out = run("release 342", "tick", "hold 342", "tick", "click 392 240", "click 392 240", "click 427 150");
        assertEquals(List.of("command: /c1"), commandsSent(out));
    }

    @Test
    void removingTheLastEntryOfTheLastPageClampsBackToTheFirst() {
        wheel("command:c1", "command:c2", "command:c3", "command:c4", "command:c5", "command:c6", "command:c7");
        // Removing c7 empties the second page, so the wheel clamps to the first and its top is c1.
        run("hold 342", "tick", "click 462 240", "click 427 150 1");
        assertEquals(6, WheelData.resolved().size());
        List<String> out = run("click 427 150");
        assertEquals(List.of("command: /c1"), commandsSent(out));
    }

    @Test
    void themeCyclerWrapsBothWaysAndIsSaved() {
        // 460,465 cycles forward from neon to ember.
        run("hold 342", "tick", "click 460 465");
        assertEquals("ember", WheelData.getTheme().id());
        // Two backward clicks pass neon and wrap to ghost, which is written to the file.
        run("click 405 465", "click 392 465");
        assertEquals("ghost", WheelData.getTheme().id());
        assertTrue(savedFile(dir).contains("\"theme\": \"ghost\""));
        // A forward click wraps ghost back to neon.
        run("click 448 465");
        assertEquals("neon", WheelData.getTheme().id());
    }
}
