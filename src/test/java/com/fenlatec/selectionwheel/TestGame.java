package com.fenlatec.selectionwheel;

import com.fenlatec.selectionwheel.client.WheelData;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the mod through the stand-in launcher's loading step, as the game does, and drives it with
 * the launcher's commands. Surefire gives each test class its own JVM, so each gets a fresh game:
 * a class that extends this one gets it in a new temporary game directory before its tests.
 */
abstract class TestGame {
    @TempDir
    static Path dir;
    static List<String> loadOutput;

    @BeforeAll
    static void startGame() {
        loadOutput = start(dir);
    }

    /** Loads the mod into a new game in dir and returns what loading printed. */
    static List<String> start(Path dir) {
        return capture(() -> {
            try {
                Main.load(SelectionWheel.class.getName(), dir.toFile());
            } catch (ReflectiveOperationException | IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static Minecraft mc() {
        return Minecraft.getInstance();
    }

    /** Runs launcher command lines and returns what they printed. */
    static List<String> run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                try {
                    Main.command(line);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
    }

    static List<String> capture(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        original.print(out.toString(StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /** Puts exactly these stored entries on the wheel. */
    static void wheel(String... raw) {
        WheelData.getEntries().clear();
        WheelData.getEntries().addAll(List.of(raw));
    }

    /** Every string the open screen draws in one frame with the pointer at x, y. */
    static List<String> drawnText(int x, int y) {
        List<String> texts = new ArrayList<>();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB)) {
            @Override
            public void text(Font font, String text, int textX, int textY, int color, boolean shadow) {
                texts.add(text);
            }
        };
        mc().screen.extractRenderState(graphics, x, y, 0);
        graphics.finish();
        return texts;
    }

    static List<String> commandsSent(List<String> output) {
        return output.stream().filter(line -> line.startsWith("command: ")).toList();
    }

    static String savedFile(Path dir) {
        try {
            return Files.readString(dir.resolve("config/selectionwheel.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
