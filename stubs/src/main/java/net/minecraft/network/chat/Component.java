// Stand-in for the game's Component, written from the mod's calls; not the game.
package net.minecraft.network.chat;

/** Text shown to players: literal, or a translation key looked up in the loaded lang files. */
public interface Component {
    String getString();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args, true);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, new Object[0], false);
    }
}
