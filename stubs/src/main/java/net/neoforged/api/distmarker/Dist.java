// Stand-in for the loader's Dist, written from the mod's calls; not the loader.
package net.neoforged.api.distmarker;

/** The side the game runs on. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
