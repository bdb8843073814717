/*
 * Defines a single-stacking belt item that stores up to nine stacks in its container component.
 * Using it on the server opens a belt menu around the held stack. Hovering it shows an image of
 * the stored stacks, but only when at least one slot is filled.
 */
package com.dravavik.bundleexpansion.item.custom;

import com.dravavik.bundleexpansion.inventory.ModBundleBeltMenu;
import com.dravavik.bundleexpansion.item.tooltip.ModBeltTooltip;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;

public class ModBundleBeltItem extends Item {

    /**
     * Size of the list that the stored contents are copied into for the tooltip.
     */
    public static final int SLOT_COUNT = 9;

    public ModBundleBeltItem(Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
        if (contents == null) return Optional.empty();

        NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
        // Slots are filled in order from the stored contents, and any slot not filled keeps its
        // EMPTY default.
        contents.copyInto(items);

        boolean hasAny = false;
        for (ItemStack s : items) {
            if (!s.isEmpty()) {
                hasAny = true;
                break;
            }
        }
        // An absent container, or one with every slot empty, gives no image at all.
        if (!hasAny) return Optional.empty();

        return Optional.of(new ModBeltTooltip(items));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The menu opens only on the server, and the cast to ServerPlayer depends on that side
        // check. The held stack also goes into the open request's extra data so the client can
        // build its own copy of the menu.
        if (!level.isClientSide()) {
            ItemStack beltStack = player.getItemInHand(hand);
            ((ServerPlayer) player).openMenu(
                    new SimpleMenuProvider((i, inv, p) -> new ModBundleBeltMenu(i, inv, beltStack), Component.literal("Bundle Belt")),
                    (buf) -> ItemStack.STREAM_CODEC.encode(buf, beltStack)
            );
        }
        return InteractionResult.SUCCESS;
    }
}
