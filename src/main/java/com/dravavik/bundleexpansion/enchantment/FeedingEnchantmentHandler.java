/*
 * On the server, every 40 ticks while the player's hunger is not full, feeds them one food item
 * taken from a bundle with the Feeding enchantment. The bundle can sit loose in the inventory or
 * inside a belt. Inventory slots are checked in index order, then the offhand. Scanning stops at
 * the first successful feed, so each pass eats at most one item. The food's FoodProperties are
 * applied to the player's food data, and one item is removed from the bundle's stored contents.
 */
package com.dravavik.bundleexpansion.enchantment;

import com.dravavik.bundleexpansion.item.custom.ModBundleBeltItem;
import com.dravavik.bundleexpansion.item.custom.ModBundleItem;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "bundleexpansion")
public class FeedingEnchantmentHandler {

    private static final int FEED_INTERVAL = 40;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        if (player.tickCount % FEED_INTERVAL != 0) return;
        // Nothing runs when the player's hunger is full.
        if (!player.getFoodData().needsFood()) return;

        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            // Returning on the first success means the offhand is only tried when no inventory
            // slot fed the player.
            if (feedFromStack(player.getInventory().getItem(i), player)) return;
        }
        feedFromStack(player.getOffhandItem(), player);
    }

    private static boolean feedFromStack(ItemStack stack, Player player) {
        if (stack.getItem() instanceof ModBundleItem) {
            return feedFromBundle(stack, player);
        } else if (stack.getItem() instanceof ModBundleBeltItem) {
            return feedFromBelt(stack, player);
        }
        return false;
    }

    private static boolean feedFromBundle(ItemStack bundleStack, Player player) {
        ItemEnchantments enchantments = bundleStack.get(DataComponents.ENCHANTMENTS);
        if (enchantments == null) return false;
        // Only the presence of Feeding matters; its level is not read.
        if (enchantments.keySet().stream()
                .noneMatch(holder -> holder.is(ModEnchantments.FEEDING))) return false;

        ItemContainerContents contents = bundleStack.get(DataComponents.CONTAINER);
        if (contents == null) return false;

        NonNullList<ItemStack> items = NonNullList.withSize(ModBundleItem.SLOT_COUNT, ItemStack.EMPTY);
        contents.copyInto(items);

        // Takes the first non-empty stack with a FOOD component, whether or not it is cooked.
        for (int i = 0; i < items.size(); i++) {
            ItemStack food = items.get(i);
            if (food.isEmpty()) continue;
            FoodProperties props = food.get(DataComponents.FOOD);
            if (props == null) continue;

            player.getFoodData().eat(props);
            food.shrink(1);
            if (food.isEmpty()) items.set(i, ItemStack.EMPTY);
            // Contents are written back before returning, because the method stops after a single
            // item.
            bundleStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
            return true;
        }
        return false;
    }

    private static boolean feedFromBelt(ItemStack beltStack, Player player) {
        ItemContainerContents beltContents = beltStack.get(DataComponents.CONTAINER);
        if (beltContents == null) return false;

        // feedFromBundle changes the bundle stack held in this list, so the belt has to be rebuilt
        // from the list to keep the change.
        NonNullList<ItemStack> bundles = NonNullList.withSize(ModBundleBeltItem.SLOT_COUNT, ItemStack.EMPTY);
        beltContents.copyInto(bundles);

        for (ItemStack bundle : bundles) {
            // Empty entries and anything that is not a bundle are skipped.
            if (!(bundle.getItem() instanceof ModBundleItem)) continue;
            if (feedFromBundle(bundle, player)) {
                beltStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(bundles));
                return true;
            }
        }
        return false;
    }
}
