/*
 * Checks building sequences in the setup screen's builder and running them. A fired sequence sends
 * its first step when fired, then one more step each tick. Any queued steps are dropped if a tick
 * passes with no level.
 */
package com.fenlatec.selectionwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.fenlatec.selectionwheel.client.KeybindPickerScreen;
import com.fenlatec.selectionwheel.client.WheelData;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 9 and 12: building a sequence in setup (New Sequence at 483,43; step chips from y 372; Save
 * at 427,458) and firing one.
 */
class SequenceTest extends TestGame {
    @AfterEach
    void close() {
        // Three Escapes close whichever of builder, setup and wheel are open, and the ticks flush
        // pending presses.
        run("release 342", "key 256", "key 256", "key 256", "tick 3");
    }

    @Test
    void builderTurnsRowsAndCommandsIntoStepsAndSavesThem() {
        wheel();
        // The rows at y 222 are jump, and 387,43 then 380,78 open the command box. Enter adds the
        // typed command as a step, 335,380 is a step chip, and Save returns to setup.
        run("hold 342", "tick", "click 427 240", "click 483 43", "click 427 222", "click 427 222",
                "click 387 43", "click 380 78", "type say a|b\\c", "key 257", "click 335 380", "click 427 458");
        assertInstanceOf(KeybindPickerScreen.class, mc().screen);
        // The pipe in the command is stored as \| and the backslash as \\.
        assertEquals(List.of("sequence:keybind:key.jump|command:say a\\|b\\\\c"), WheelData.getEntries());
    }

    @Test
    void emptyOrAbandonedSequenceIsNotSaved() {
        wheel();
        // Saving with no steps adds nothing.
        run("hold 342", "tick", "click 427 240", "click 483 43", "click 427 458");
        // A builder left with Escape discards its step.
        run("click 483 43", "click 427 222", "key 256");
        assertInstanceOf(KeybindPickerScreen.class, mc().screen);
        run("click 427 458");
        assertEquals(List.of(), WheelData.getEntries());
    }

    @Test
    void firedSequenceRunsOneStepATickAndDropsQueuedStepsOutsideAWorld() {
        wheel("sequence:command:a|command:b|command:c");
        // The click fires /a at once; each later tick sends the next step.
        assertEquals(List.of("command: /a"), commandsSent(run("hold 342", "tick", "click 427 150")));
        assertEquals(List.of("command: /b"), commandsSent(run("tick")));
        assertEquals(List.of("command: /c"), commandsSent(run("tick")));

        run("release 342", "tick", "hold 342", "tick", "click 427 150");
        ClientLevel level = mc().level;
        // One tick with no level clears the queue, so after restoring it nothing more is sent.
        mc().level = null;
        run("tick");
        mc().level = level;
        assertEquals(List.of(), commandsSent(run("tick 3")));
    }
}
