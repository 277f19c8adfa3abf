package com.fenlatec.selectionwheel.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/**
 * Client-side store for wheel entries, the saved command library and the theme, kept in
 * config/selectionwheel.json. Data loads on first access, and each change rewrites the whole file.
 */
public final class WheelData {

    private static final String FILE_NAME = "selectionwheel.json";
    /**
     * Entries are stored as "keybind:" plus a mapping name, "command:" plus text without a slash,
     * or "sequence:" plus escaped steps joined by |.
     */
    private static final String KB_PREFIX = "keybind:";
    private static final String CMD_PREFIX = "command:";
    private static final String SEQ_PREFIX = "sequence:";
    /** Separates one step's raw string from the next inside a sequence entry -- see escapeStep. */
    private static final char STEP_SEP = '|';

    /**
     * null means not loaded yet. load() fills all three together.
     */
    private static List<String> entries = null;
    private static List<String> customCommands = null;
    private static String themeId = null;

    private WheelData() {}

    public static List<String> getEntries() {
        if (entries == null) load();
        return entries;
    }

    private static boolean addRaw(String raw) {
        List<String> list = getEntries();
        // Duplicates are rejected by exact stored string, so the same keybind, command or sequence
        // can't sit on the wheel twice.
        if (list.contains(raw)) return false;
        list.add(raw);
        save();
        return true;
    }

    public static boolean addKeybind(String name) {
        return addRaw(KB_PREFIX + name);
    }

    public static boolean addCommand(String command) {
        String cmd = command.strip();
        if (cmd.startsWith("/")) cmd = cmd.substring(1).strip();
        if (cmd.isEmpty()) return false;
        // The command joins the library even when it is already on the wheel and false is
        // returned.
        addCustomCommand(cmd);
        return addRaw(CMD_PREFIX + cmd);
    }

    public static boolean removeEntry(WheelEntry entry) {
        // Matches by re-encoding with toRaw, so only an entry whose encoding equals its stored
        // string is removed.
        boolean removed = getEntries().remove(toRaw(entry));
        if (removed) save();
        return removed;
    }

    /**
     * Adds a sequence built from an ordered list of other entries. Only keybind and
     * command entries are kept as steps; if none remain, nothing is added and false
     * is returned.
     */
    public static boolean addSequence(List<WheelEntry> steps) {
        List<WheelEntry> valid = new ArrayList<>();
        for (WheelEntry step : steps) {
            if (step instanceof WheelEntry.Keybind || step instanceof WheelEntry.Command) {
                valid.add(step);
            }
        }
        if (valid.isEmpty()) return false;
        // The steps are copied, so later changes to the caller's list don't alter the stored
        // sequence.
        return addRaw(toRaw(new WheelEntry.Sequence(List.copyOf(valid))));
    }

    private static String toRaw(WheelEntry entry) {
        if (entry instanceof WheelEntry.Command c) {
            return CMD_PREFIX + c.command();
        } else if (entry instanceof WheelEntry.Keybind k) {
            return KB_PREFIX + k.mapping().getName();
        } else if (entry instanceof WheelEntry.Sequence s) {
            StringBuilder sb = new StringBuilder(SEQ_PREFIX);
            boolean first = true;
            for (WheelEntry step : s.steps()) {
                // Only keybind and command steps are stored; anything else is skipped.
                if (!(step instanceof WheelEntry.Keybind) && !(step instanceof WheelEntry.Command)) continue;
                if (!first) sb.append(STEP_SEP);
                first = false;
                // Example: the steps keybind:key.jump and command:say a|b are stored as
                // sequence:keybind:key.jump|command:say a\|b.
                sb.append(escapeStep(toRaw(step)));
            }
            return sb.toString();
        }
        throw new IllegalArgumentException("Unknown entry: " + entry);
    }

    /**
     * Escapes a step's raw string for storage inside a sequence body. Backslash is
     * escaped first, then {@link #STEP_SEP} (|), so an unescaped | can only ever be a
     * separator.
     */
    private static String escapeStep(String raw) {
        // Order matters. Escaping | first would let the backslash pass double the backslashes just
        // added.
        return raw.replace("\\", "\\\\").replace("|", "\\|");
    }

    private static String unescapeStep(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        boolean escaped = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (escaped) {
                sb.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else {
                sb.append(c);
            }
        }
        // A lone trailing backslash is kept as it is.
        if (escaped) sb.append('\\');
        return sb.toString();
    }

    /**
     * Splits a {@code sequence:} body (prefix already removed) into its step strings at
     * every unescaped |. Escape sequences are kept as they are, for
     * {@link #unescapeStep} to undo. See {@link #escapeStep}.
     */
    private static List<String> splitSteps(String body) {
        List<String> steps = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean escaped = false;
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (escaped) {
                // Escapes are kept here for unescapeStep to undo. Only an unescaped | ends a step.
                cur.append('\\').append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == STEP_SEP) {
                steps.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        if (escaped) cur.append('\\');
        // The last step is always added, so an empty body yields one empty step.
        steps.add(cur.toString());
        return steps;
    }

    private static WheelEntry resolveStep(String raw) {
        if (raw.startsWith(CMD_PREFIX)) {
            String cmd = raw.substring(CMD_PREFIX.length()).strip();
            // A blank command resolves to nothing, and the caller drops it.
            return cmd.isEmpty() ? null : new WheelEntry.Command(cmd);
        }
        // Anything without the command prefix is taken as a keybind name, with or without
        // "keybind:".
        String name = raw.startsWith(KB_PREFIX) ? raw.substring(KB_PREFIX.length()) : raw;
        KeyMapping mapping = findMapping(name);
        return mapping == null ? null : new WheelEntry.Keybind(mapping);
    }

    /**
     * Resolves stored entries into live objects, dropping any that can't be found (a mod
     * that was removed since you last saved, a renamed keybind, etc.) without rewriting
     * your saved list — entries reappear on their own if the mod comes back.
     *
     * A {@code sequence:} entry keeps only the steps that resolve, and is dropped
     * entirely if none of them do.
     */
    public static List<WheelEntry> resolved() {
        List<WheelEntry> out = new ArrayList<>();
        for (String raw : getEntries()) {
            // Stored strings are never rewritten here, so unresolved entries stay saved.
            if (raw.startsWith(SEQ_PREFIX)) {
                List<WheelEntry> steps = new ArrayList<>();
                for (String stepRaw : splitSteps(raw.substring(SEQ_PREFIX.length()))) {
                    WheelEntry step = resolveStep(unescapeStep(stepRaw));
                    if (step != null) steps.add(step);
                }
                if (!steps.isEmpty()) out.add(new WheelEntry.Sequence(List.copyOf(steps)));
            } else {
                WheelEntry resolved = resolveStep(raw);
                if (resolved != null) out.add(resolved);
            }
        }
        return out;
    }

    /** Library of commands you've typed before, independent of what's currently on the wheel. */
    public static List<String> getCustomCommands() {
        if (customCommands == null) load();
        // Returns the stored list itself, not a copy.
        return customCommands;
    }

    public static void addCustomCommand(String command) {
        String cmd = command.strip();
        if (cmd.startsWith("/")) cmd = cmd.substring(1).strip();
        if (cmd.isEmpty()) return;
        List<String> list = getCustomCommands();
        if (!list.contains(cmd)) {
            list.add(cmd);
            save();
        }
    }

    public static boolean removeCustomCommand(String command) {
        // Matched exactly, without the slash and whitespace stripping that addCustomCommand
        // applies.
        boolean removed = getCustomCommands().remove(command);
        if (removed) save();
        return removed;
    }

    public static WheelTheme getTheme() {
        if (themeId == null) load();
        return WheelTheme.byId(themeId);
    }

    public static void setTheme(String id) {
        themeId = WheelTheme.byId(id).id();
        save();
    }

    /** Steps theme selection by the given offset, wrapping around either end of the list. */
    public static void cycleTheme(int direction) {
        List<WheelTheme> list = WheelTheme.THEMES;
        WheelTheme current = getTheme();
        // If the current theme isn't in the list, stepping starts from the first one.
        int idx = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id().equals(current.id())) {
                idx = i;
                break;
            }
        }
        // Adding size keeps the result non-negative for directions down to -size. Example: 5
        // themes, idx 0, direction -1 gives (0 - 1 + 5) % 5 = 4.
        int next = (idx + direction + list.size()) % list.size();
        setTheme(list.get(next).id());
    }

    public static KeyMapping findMapping(String name) {
        Minecraft mc = Minecraft.getInstance();
        // Options may not exist yet early in startup, and lookups then find nothing.
        if (mc.options == null) return null;
        for (KeyMapping mapping : mc.options.keyMappings) {
            if (mapping.getName().equals(name)) return mapping;
        }
        return null;
    }

    public static KeyMapping[] allMappings() {
        Minecraft mc = Minecraft.getInstance();
        return mc.options == null ? new KeyMapping[0] : mc.options.keyMappings;
    }

    private static Path path() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve(FILE_NAME);
    }

    /**
     * Defaults are set first, so a missing or unreadable file still leaves every field non-null.
     * Values read before a parse failure are kept.
     */
    private static void load() {
        entries = new ArrayList<>();
        customCommands = new ArrayList<>();
        // The first theme in the list is the default.
        themeId = WheelTheme.THEMES.get(0).id();
        try {
            Path p = path();
            if (Files.exists(p)) {
                JsonObject root = JsonParser.parseString(Files.readString(p)).getAsJsonObject();
                if (root.has("entries")) {
                    for (JsonElement e : root.getAsJsonArray("entries")) {
                        entries.add(e.getAsString());
                    }
                }
                if (root.has("customCommands")) {
                    for (JsonElement e : root.getAsJsonArray("customCommands")) {
                        customCommands.add(e.getAsString());
                    }
                }
                if (root.has("theme")) {
                    themeId = WheelTheme.byId(root.get("theme").getAsString()).id();
                }
            }
        } catch (Exception ignored) {
            // a bad/unreadable file leaves the defaults in place rather than crashing the game
            // It is copied aside, so the next save can't overwrite the entries it still holds.
            try {
                Files.copy(path(), path().resolveSibling(FILE_NAME + ".bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception alsoIgnored) {
            }
        }
    }

    private static void save() {
        try {
            Path p = path();
            // Creates the config folder if it doesn't exist yet.
            Files.createDirectories(p.getParent());
            JsonObject root = new JsonObject();

            JsonArray arr = new JsonArray();
            for (String raw : entries) arr.add(raw);
            root.add("entries", arr);

            JsonArray cmds = new JsonArray();
            for (String c : customCommands) cmds.add(c);
            root.add("customCommands", cmds);

            root.addProperty("theme", themeId);

            // Write errors are dropped silently, and the data in memory stays as it is.
            Files.writeString(p, new GsonBuilder().setPrettyPrinting().create().toJson(root));
        } catch (Exception ignored) {
        }
    }
}
