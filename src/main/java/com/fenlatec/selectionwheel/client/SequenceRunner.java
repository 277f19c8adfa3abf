package com.fenlatec.selectionwheel.client;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Plays out a {@link WheelEntry.Sequence}'s steps one at a time. The first step fires
 * immediately; each later step is queued with a growing tick offset and fired from
 * {@link #tick} once its delay has run out.
 */
public final class SequenceRunner {

    /** Tick offset added per step. 0 would fire every step at once. */
    private static final int STEP_DELAY_TICKS = 1;

    /**
     * A queued step and the ticks it still has to wait before firing.
     */
    private static final class Pending {
        final WheelEntry step;
        int ticksLeft;

        Pending(WheelEntry step, int ticksLeft) {
            this.step = step;
            this.ticksLeft = ticksLeft;
        }
    }

    /**
     * One queue shared by every run, so steps from several sequences can interleave.
     */
    private static final Deque<Pending> queue = new ArrayDeque<>();

    private SequenceRunner() {}

    /** Runs every step in order; returns immediately, the rest play out on later ticks. */
    public static void run(List<WheelEntry> steps) {
        int offset = 0;
        for (WheelEntry step : steps) {
            // Step n (counting from 0) gets offset n, and tick counts it down before firing, so a
            // queued step fires on tick call n. Example: with three steps, the first fires now and
            // the others fire on the next two ticks.
            if (offset == 0) {
                fireStep(step);
            } else {
                queue.add(new Pending(step, offset));
            }
            offset += STEP_DELAY_TICKS;
        }
    }

    /** Called once per client tick (see ClientEvents) to advance anything still waiting in line. */
    public static void tick() {
        if (queue.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            // Outside a world, pending steps are dropped rather than replayed later.
            queue.clear();
            return;
        }

        Iterator<Pending> it = queue.iterator();
        while (it.hasNext()) {
            Pending pending = it.next();
            // Removing through the iterator keeps the walk over the deque valid while steps fire.
            if (--pending.ticksLeft <= 0) {
                fireStep(pending.step);
                it.remove();
            }
        }
    }

    private static void fireStep(WheelEntry step) {
        if (step instanceof WheelEntry.Keybind k) {
            KeybindTrigger.trigger(k.mapping());
        } else if (step instanceof WheelEntry.Command c) {
            sendCommand(c.command());
        }
        // Sequence steps are never sequences themselves (see WheelData), so nothing else is handled.
    }

    /** Sends a command as the player, with any leading slash removed; blank commands are ignored. */
    public static void sendCommand(String command) {
        Minecraft mc = Minecraft.getInstance();
        // Without a player there is no connection, so the command is dropped.
        if (mc.player == null) return;
        String cmd = command.strip();
        // Only one leading slash is removed, so "//x" is sent as "/x".
        if (cmd.startsWith("/")) cmd = cmd.substring(1).strip();
        if (cmd.isEmpty()) return;
        mc.player.connection.sendCommand(cmd);
    }

    /**
     * Short display label for a keybind or command entry; anything else gets "?".
     */
    public static String labelOf(WheelEntry entry) {
        if (entry instanceof WheelEntry.Keybind k) {
            // getName is a translation key, shown in the current language.
            return Component.translatable(k.mapping().getName()).getString();
        } else if (entry instanceof WheelEntry.Command c) {
            // Commands are stored without the slash, so it is added back for display.
            return "/" + c.command();
        }
        return "?";
    }
}
