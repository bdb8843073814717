/*
 * Defines a single-stacking, enchantable bundle item holding up to nine stacks in its container
 * component. Using it on the server opens a bundle menu built around the held stack. Its tooltip
 * shows an image of the stored stacks whenever any slot holds something.
 */
package com.dravavik.bundleexpansion.item.custom;

import com.dravavik.bundleexpansion.inventory.ModBundleMenu;
import com.dravavik.bundleexpansion.item.tooltip.ModBundleTooltip;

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

public class ModBundleItem extends Item {

    public static final int SLOT_COUNT = 9;

    public ModBundleItem(Properties properties) {
        // The argument 10 sets the item's enchantability.
        super(properties.stacksTo(1).enchantable(10));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The menu opens only on the server, which is what makes the ServerPlayer cast valid. The
        // held stack is encoded into the open request's extra data so the client side can build a
        // matching menu.
        if (!level.isClientSide()) {
            ItemStack bundleStack = player.getItemInHand(hand);
            ((ServerPlayer) player).openMenu(
                    new SimpleMenuProvider((i, inv, p) -> new ModBundleMenu(i, inv, bundleStack), Component.literal("Bundle")),
                    (buf) -> ItemStack.STREAM_CODEC.encode(buf, bundleStack)
            );
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
        if (contents == null) return Optional.empty();

        NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
        // Slots are copied in order, and any slots left over keep their EMPTY default.
        contents.copyInto(items);

        boolean hasAny = false;
        for (ItemStack s : items) {
            if (!s.isEmpty()) {
                hasAny = true;
                break;
            }
        }
        // A bundle with nothing stored yields no tooltip image.
        if (!hasAny) return Optional.empty();

        return Optional.of(new ModBundleTooltip(items));
    }
}
