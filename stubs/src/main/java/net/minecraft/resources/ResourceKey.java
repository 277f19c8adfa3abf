// Stand-in for the game's ResourceKey, written from the mod's calls; not the game.
package net.minecraft.resources;

/** The key of an entry in a registry; two keys are equal when both ids are. */
public record ResourceKey(Identifier registry, Identifier location) {

    public static ResourceKey create(ResourceKey registryKey, Identifier location) {
        return new ResourceKey(registryKey.location(), location);
    }
}
