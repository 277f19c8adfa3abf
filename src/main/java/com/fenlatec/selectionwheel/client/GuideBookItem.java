package com.fenlatec.selectionwheel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * The guide as an item. Right-clicking it opens GuideBookScreen with no parent, so Done closes to
 * the game.
 */
public class GuideBookItem extends Item {

    public GuideBookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Screens exist only on the client.
        if (level.isClientSide()) {
            Minecraft.getInstance().setScreen(new GuideBookScreen(null));
        }
        return InteractionResult.SUCCESS;
    }
}
