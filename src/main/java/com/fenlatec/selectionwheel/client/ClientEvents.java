package com.fenlatec.selectionwheel.client;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Advances queued sequence steps and keybind triggers each tick, and opens the wheel
 * when the open key is pressed.
 */
public class ClientEvents {

    /**
     * Open-key state from the previous tick, compared with this tick's state to find the press
     * edge.
     */
    private static boolean openWasDown = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        // Queued sequence steps and keybind triggers advance every tick, even while a screen is
        // open.
        SequenceRunner.tick();
        KeybindTrigger.tick();

        Minecraft mc = Minecraft.getInstance();

        // Open only on the press edge, so holding the key doesn't reopen the wheel
        // every tick; the state is tracked every tick so a release is never missed.
        boolean openDown = ModKeybinds.isOpenDown();
        // Opens only when no other screen is showing and a world is loaded, so a press in a menu
        // does nothing.
        if (openDown && !openWasDown && mc.screen == null && mc.player != null && mc.level != null) {
            mc.setScreen(new WheelScreen());
        }
        openWasDown = openDown;
    }
}
