// Stand-in for the game's Item, written from the mod's calls; not the game.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    private final Identifier id;

    public Item(Properties properties) {
        this.id = properties.id;
    }

    /** Right-click with the item in hand; a plain item does nothing. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }

    public static class Properties {
        private Identifier id;

        public Properties setId(Identifier id) {
            this.id = id;
            return this;
        }

        /** The stand-in has no inventory, so the stack size is not kept. */
        public Properties stacksTo(int maxStackSize) {
            return this;
        }
    }
}
