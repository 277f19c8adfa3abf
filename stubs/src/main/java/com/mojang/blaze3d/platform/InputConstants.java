// Stand-in for the game's InputConstants, written from the mod's calls; not the game.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int KEY_LALT = 342;

    /** Names of the non-printing keys the launcher uses; other keys are named by character or code. */
    private static final Map<Integer, String> KEY_NAMES = Map.of(-1, "unknown", 32, "space", 256, "escape",
            257, "enter", 259, "backspace", 340, "left.shift", 341, "left.control", 342, "left.alt", 346, "right.alt");

    private InputConstants() {}

    /** Reads the stand-in keyboard: the keys the launcher holds. */
    public static boolean isKeyDown(Window window, int key) {
        return window.keysDown.contains(key);
    }

    public enum Type {
        KEYSYM,
        MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        /** One Key per code, so keys compare by identity as well. */
        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;
        private final String name;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
            this.name = type == Type.MOUSE ? "key.mouse." + (value + 1)
                    : "key.keyboard." + KEY_NAMES.getOrDefault(value,
                            value > 32 && value < 127 ? String.valueOf((char) Character.toLowerCase(value)) : String.valueOf(value));
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /** The key as shown to players: "left.alt" becomes "Left Alt", "e" becomes "E". */
        public Component getDisplayName() {
            StringBuilder b = new StringBuilder();
            for (String word : name.substring(name.indexOf('.', 4) + 1).split("\\.")) {
                if (!b.isEmpty()) b.append(' ');
                b.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            return Component.literal(b.toString());
        }
    }
}
