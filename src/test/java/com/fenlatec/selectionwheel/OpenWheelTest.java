/*
 * Checks that the open key shows the wheel only on the press edge, only with no screen open and a
 * player present, and that it follows rebinding. The after-each step restores the binding and
 * releases keys, so one test's state can't leak into the next.
 */
package com.fenlatec.selectionwheel;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fenlatec.selectionwheel.client.GuideBookScreen;
import com.fenlatec.selectionwheel.client.WheelScreen;

import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 2: the open key shows the wheel on its press edge, only in a world with no screen open. */
class OpenWheelTest extends TestGame {
    @AfterEach
    void closeAndRelease() {
        // Puts the open key back on Alt after the rebinding test, closes any screen, and releases
        // both Alt and key 71.
        run("bind key.selectionwheel.open 342", "key 256", "release 342", "release 71", "tick");
    }

    @Test
    void pressOpensWheelOnceAndHoldingDoesNotReopen() {
        run("mouse 427 240", "hold 342", "tick");
        assertInstanceOf(WheelScreen.class, mc().screen);
        // Alt stays held through three ticks after Escape, and with no new press edge the wheel
        // stays closed.
        run("key 256", "tick 3");
        assertNull(mc().screen);
    }

    @Test
    void nothingOpensInAMenuOrOutsideAWorld() {
        // The guide opened by "use" stays on screen; the key doesn't replace an open menu.
        run("use", "hold 342", "tick");
        assertInstanceOf(GuideBookScreen.class, mc().screen);

        run("key 256", "release 342", "tick");
        LocalPlayer player = mc().player;
        // With no player the key does nothing; the player is restored before asserting.
        mc().player = null;
        run("hold 342", "tick");
        mc().player = player;
        assertNull(mc().screen);
    }

    @Test
    void reboundKeyIsHonoured() {
        // After rebinding to 71, Alt no longer opens the wheel and key 71 does.
        run("bind key.selectionwheel.open 71", "hold 342", "tick");
        assertNull(mc().screen);
        run("hold 71", "tick");
        assertInstanceOf(WheelScreen.class, mc().screen);
    }
}
