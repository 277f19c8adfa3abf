/*
 * Checks that a config file which stops partway through its entries array still lets the game
 * load, leaving an empty wheel and the neon theme. It starts its own game rather than extending
 * TestGame, so the file is written before loading reads it.
 */
package com.fenlatec.selectionwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenlatec.selectionwheel.client.WheelData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 14: a config file that can't be read leaves the defaults. */
class BadConfigTest {
    @TempDir
    static Path dir;

    @Test
    void unreadableFileLeavesDefaults() throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/selectionwheel.json"), "{\"entries\": [\"command:x\"");
        TestGame.start(dir);
        assertEquals(List.of(), WheelData.getEntries());
        assertEquals("neon", WheelData.getTheme().id());
    }
}
