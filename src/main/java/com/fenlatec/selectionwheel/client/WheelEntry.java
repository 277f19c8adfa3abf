package com.fenlatec.selectionwheel.client;

import java.util.List;

import net.minecraft.client.KeyMapping;

/**
 * A single thing the wheel can fire. Keybind fires a registered KeyMapping; Command is
 * command text run as the player (stored without the leading "/"). Sequence is a macro:
 * an ordered list of keybind and command steps played back over consecutive ticks by
 * SequenceRunner. Sealed so every place that handles entries covers all cases.
 */
public sealed interface WheelEntry permits WheelEntry.Keybind, WheelEntry.Command, WheelEntry.Sequence {
    record Keybind(KeyMapping mapping) implements WheelEntry {}

    record Command(String command) implements WheelEntry {}

    /**
     * Steps are only Keybind or Command. WheelData filters out anything else, and SequenceRunner
     * ignores other types.
     */
    record Sequence(List<WheelEntry> steps) implements WheelEntry {}
}
