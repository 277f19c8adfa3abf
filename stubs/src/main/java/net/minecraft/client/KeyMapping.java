// Stand-in for the game's KeyMapping, written from the mod's calls; not the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.extensions.IKeyMappingExtension;

/** A named action bound to a key, shown in Options > Controls under its category. */
public class KeyMapping implements IKeyMappingExtension {
    private final String name;
    private final Category category;
    private InputConstants.Key key;
    private boolean isDown;
    /** Private in the game; the mod's access transformer makes it public, as it is here. */
    public int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public InputConstants.Key getKey() {
        return key;
    }

    /** Rebinds the mapping, as Options > Controls does. */
    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean isUnbound() {
        return key.getValue() == -1;
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public Component label() {
            return Component.translatable("key.category." + id.namespace() + "." + id.path());
        }
    }
}
