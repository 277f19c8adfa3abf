// Stand-in for the game's MutableComponent, written from the mod's calls; not the game.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class MutableComponent implements Component {
    /** en_us translations from the loaded mods' lang files; the launcher fills it. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final Object[] args;
    private final boolean translate;

    MutableComponent(String text, Object[] args, boolean translate) {
        this.text = text;
        this.args = args;
        this.translate = translate;
    }

    /** An unknown key shows as itself, as in the game. */
    @Override
    public String getString() {
        if (!translate) return text;
        String pattern = LANGUAGE.getOrDefault(text, text);
        return args.length == 0 ? pattern : String.format(pattern, args);
    }
}
