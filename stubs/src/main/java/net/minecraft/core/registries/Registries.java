// Stand-in for the game's Registries, written from the mod's calls; not the game.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registries {
    public static final ResourceKey CREATIVE_MODE_TAB =
            new ResourceKey(Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace("creative_mode_tab"));

    private Registries() {}
}
