package com.fenlatec.selectionwheel.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.extensions.IKeyMappingExtension;

import org.lwjgl.glfw.GLFW;

/**
 * The mod's own open key. Defaults to LEFT ALT and is an ordinary KeyMapping, so it
 * can be rebound in Options > Controls like any other.
 *
 * isOpenDown() polls the bound key's raw state directly (keyboard or mouse button).
 * While the bind is still the default, RIGHT ALT opens the wheel as well.
 */
public final class ModKeybinds {

    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath("selectionwheel", "wheel"));

    // Assigned when key mappings are registered; null before that.
    public static KeyMapping OPEN_WHEEL;

    private ModKeybinds() {}

    public static void register(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        OPEN_WHEEL = new KeyMapping(
                "key.selectionwheel.open",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_LALT,
                CATEGORY);
        event.register(OPEN_WHEEL);
    }

    private static InputConstants.Key boundKey() {
        // Reads the key currently bound through the NeoForge extension, which may differ from the
        // LEFT ALT default.
        return ((IKeyMappingExtension) OPEN_WHEEL).getKey();
    }

    public static boolean isOpenDown() {
        // Before register runs there is no mapping, so this reports not pressed instead of
        // failing.
        if (OPEN_WHEEL == null) return false;

        Minecraft mc = Minecraft.getInstance();
        InputConstants.Key key = boundKey();
        // Raw GLFW polling. A bound key of any type other than keyboard or mouse never counts as
        // pressed here.
        if (key.getType() == InputConstants.Type.KEYSYM) {
            if (InputConstants.isKeyDown(mc.getWindow(), key.getValue())) return true;
        } else if (key.getType() == InputConstants.Type.MOUSE) {
            if (GLFW.glfwGetMouseButton(mc.getWindow().handle(), key.getValue()) == GLFW.GLFW_PRESS) return true;
        }

        // With the default left-alt bind, right alt opens the wheel too.
        if (isDefaultBinding()) {
            return GLFW.glfwGetKey(mc.getWindow().handle(), GLFW.GLFW_KEY_RIGHT_ALT) == GLFW.GLFW_PRESS;
        }
        return false;
    }

    private static boolean isDefaultBinding() {
        // Compares the current binding with LEFT ALT, so any rebind, even to RIGHT ALT, turns off
        // the extra right-alt check.
        return boundKey().equals(InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_LALT));
    }
}
