/*
 * Checks the config file round trip. The before-all step writes a file that names a missing
 * mapping, then starts the game from it. Entries that don't resolve are hidden from resolved() but
 * kept in the stored list, so saving writes them back. Sequence steps are stored joined by pipes,
 * with pipes and backslashes escaped.
 */
package com.fenlatec.selectionwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlatec.selectionwheel.client.WheelData;
import com.fenlatec.selectionwheel.client.WheelEntry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 14: the wheel, the command library and the theme in config/selectionwheel.json. */
class SavingTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws IOException {
        Files.createDirectories(dir.resolve("config"));
        // key.removedMod names no mapping, both on its own and as a sequence step.
        Files.writeString(dir.resolve("config/selectionwheel.json"), """
                {"entries": ["keybind:key.jump", "keybind:key.removedMod", "sequence:keybind:key.removedMod|command:x"],
                 "customCommands": ["x"], "theme": "mint"}""");
        TestGame.start(dir);
    }

    @Test
    void savedSetupIsReadAtStartAndUnresolvedEntriesStaySavedButHidden() {
        KeyMapping jump = WheelData.findMapping("key.jump");
        // The lone removedMod entry resolves to nothing, and the sequence keeps only its command
        // step. Only the first two are compared, because the other test appends to this same
        // game's wheel.
        assertEquals(List.of(new WheelEntry.Keybind(jump), new WheelEntry.Sequence(List.of(new WheelEntry.Command("x")))),
                WheelData.resolved().subList(0, 2));
        assertEquals("mint", WheelData.getTheme().id());
        assertEquals(List.of("x"), WheelData.getCustomCommands());

        // Adding a command saves the file, and the unresolved entry is still written.
        WheelData.addCommand("y");
        String saved = TestGame.savedFile(dir);
        assertTrue(saved.contains("\"keybind:key.removedMod\""));
        assertTrue(saved.contains("\"command:y\""));
    }

    @Test
    void sequenceStepsKeepPipesAndBackslashesAndOnlyKeybindsAndCommandsCount() {
        KeyMapping jump = WheelData.findMapping("key.jump");
        WheelEntry.Command tricky = new WheelEntry.Command("say a|b\\c\\");
        // Nested sequences are dropped as steps, keeping the command and the keybind, so the add
        // succeeds.
        assertTrue(WheelData.addSequence(List.of(tricky, new WheelEntry.Sequence(List.of(tricky)), new WheelEntry.Keybind(jump))));
        // Each | becomes \| and each \ becomes \\, with steps joined by a bare |. For example, say
        // a|b\c\ is stored as say a\|b\\c\\.
        assertTrue(WheelData.getEntries().contains("sequence:command:say a\\|b\\\\c\\\\|keybind:key.jump"));
        assertTrue(WheelData.resolved().contains(new WheelEntry.Sequence(List.of(tricky, new WheelEntry.Keybind(jump)))));

        // A sequence with nothing left after dropping nested ones is refused, as is an empty one.
        assertFalse(WheelData.addSequence(List.of(new WheelEntry.Sequence(List.of(tricky)))));
        assertFalse(WheelData.addSequence(List.of()));
    }
}
