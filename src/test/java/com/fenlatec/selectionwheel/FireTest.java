/*
 * Checks what firing wheel entries does. Keybind entries press their mapping through
 * KeybindTrigger and are released by the tick handler. Command entries go through
 * SequenceRunner.sendCommand as the player. The tests in this class share one game, so each test's
 * key and binding changes are undone after it.
 */
package com.fenlatec.selectionwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlatec.selectionwheel.client.KeybindTrigger;
import com.fenlatec.selectionwheel.client.SequenceRunner;
import com.fenlatec.selectionwheel.client.WheelData;
import com.fenlatec.selectionwheel.client.WheelEntry;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 10 and 11: what firing a keybind entry and a command entry does. */
class FireTest extends TestGame {
    @AfterEach
    void release() {
        // Escape (256) closes any screen and Alt is released. Two ticks release any press left by
        // KeybindTrigger: the first tick marks it, the second releases it. Sprint goes back onto
        // key 341, where the same-key test moved it from.
        run("key 256", "release 342", "tick 2", "bind key.sprint 341");
    }

    private static long count(List<String> output, String line) {
        return output.stream().filter(line::equals).count();
    }

    @Test
    void keybindEntryPressesItsMappingOnceAndReleasesItATickLater() {
        wheel("keybind:key.jump", "keybind:key.spectatorOutlines");
        KeyMapping jump = WheelData.findMapping("key.jump");
        // 427,150 is 90 px above the centre, the first wedge. The tick after the click only marks
        // the press, so jump is still down here and is released by the next tick.
        List<String> out = run("hold 342", "tick", "click 427 150", "tick");
        assertEquals(1, count(out, "keybind: key.jump"));
        assertTrue(jump.isDown());
        run("tick");
        assertFalse(jump.isDown());

        KeyMapping unbound = WheelData.findMapping("key.spectatorOutlines");
        // Reopening the wheel needs a release and a fresh press edge. Releasing Alt over 427,330,
        // the wedge below the hub, fires the unbound second entry.
        out = run("release 342", "tick", "hold 342", "tick", "mouse 427 330", "release 342", "tick");
        assertEquals(1, count(out, "keybind: key.spectatorOutlines"));
        assertTrue(unbound.isDown());
        run("tick 2");
        assertFalse(unbound.isDown());
    }

    @Test
    void triggerLeavesOtherMappingsOnTheSameKeyAlone() {
        // Key 32 is the key that SetupTest's "SPACE" search finds jump on, so sprint now shares
        // jump's key.
        run("bind key.sprint 32");
        KeyMapping sprint = WheelData.findMapping("key.sprint");
        KeybindTrigger.trigger(WheelData.findMapping("key.jump"));
        assertFalse(sprint.isDown());
        assertEquals(0, count(run("tick"), "keybind: key.sprint"));
    }

    @Test
    void pressFromASequenceStepLastsThroughTheTickItFiresIn() {
        KeyMapping jump = WheelData.findMapping("key.jump");
        // run sends the command step at once and leaves the keybind step queued. The tick then
        // presses jump in SequenceRunner.tick, before KeybindTrigger.tick marks it, so jump is
        // still down after that tick.
        SequenceRunner.run(List.of(new WheelEntry.Command("say go"), new WheelEntry.Keybind(jump)));
        assertEquals(1, count(run("tick"), "keybind: key.jump"));
        assertTrue(jump.isDown());
        run("tick");
        assertFalse(jump.isDown());
    }

    @Test
    void commandEntryIsSentAsThePlayer() {
        wheel("command:time set day");
        assertTrue(run("hold 342", "tick", "click 427 150").contains("command: /time set day"));
    }

    @Test
    void sendCommandDropsOneSlashAndNeedsAPlayer() {
        // Leading spaces and one slash are dropped, and the output shows a slash put back. For
        // example, " /say hi" becomes "say hi", "//pos1" keeps one slash, and "/ " leaves nothing,
        // so nothing is sent.
        assertEquals(List.of("command: /say hi"), capture(() -> SequenceRunner.sendCommand(" /say hi")));
        assertEquals(List.of("command: //pos1"), capture(() -> SequenceRunner.sendCommand("//pos1")));
        assertEquals(List.of(), capture(() -> SequenceRunner.sendCommand("/ ")));
        LocalPlayer player = mc().player;
        // With no player, nothing is sent; the player is put back so later tests still have one.
        mc().player = null;
        assertEquals(List.of(), capture(() -> SequenceRunner.sendCommand("say hi")));
        mc().player = player;
    }
}
