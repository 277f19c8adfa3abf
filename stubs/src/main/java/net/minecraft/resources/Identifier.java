// Stand-in for the game's Identifier, written from the mod's calls; not the game.
package net.minecraft.resources;

/** A namespaced id such as minecraft:tools_and_utilities. */
public record Identifier(String namespace, String path) {

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
