package com.fenlatec.selectionwheel.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.KeyMapping;

/**
 * Presses a KeyMapping as if its key had been pressed: down plus one click, so game code that polls
 * isDown() or consumeClick() reacts. Only that mapping is touched, never others on the same key,
 * and an unbound mapping works too. tick() releases it once it has been down through a game tick.
 */
public final class KeybindTrigger {

    /** Mappings this class pressed, each with whether a tick has begun since the press. */
    private static final Map<KeyMapping, Boolean> pressed = new HashMap<>();

    private KeybindTrigger() {}

    public static void trigger(KeyMapping mapping) {
        mapping.setDown(true);
        // clickCount is private in the game; META-INF/accesstransformer.cfg widens it.
        mapping.clickCount++;
        pressed.put(mapping, false);
    }

    /** Called once per client tick (see ClientEvents), after SequenceRunner.tick(). */
    public static void tick() {
        Iterator<Map.Entry<KeyMapping, Boolean>> it = pressed.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<KeyMapping, Boolean> entry = it.next();
            // A press from this tick's sequence steps has not been through a tick yet, so it waits
            // for the next one.
            if (entry.getValue()) {
                entry.getKey().setDown(false);
                it.remove();
            } else {
                entry.setValue(true);
            }
        }
    }
}
