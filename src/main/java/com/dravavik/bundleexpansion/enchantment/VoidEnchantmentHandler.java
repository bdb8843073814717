/*
 * Empties void-enchanted bundles on the server once every 20 player ticks. Each pass scans the
 * player's inventory slots and offhand. A bundle there is emptied directly. A belt has each void
 * bundle inside its container component emptied, and the result is written back. While the belt
 * menu is open, belts in the inventory are skipped and the menu's voidTick handles the open belt
 * instead. The menu keeps its own copy of the belt contents and writes that copy over the belt
 * stack when it saves.
 */
package com.dravavik.bundleexpansion.enchantment;

import com.dravavik.bundleexpansion.inventory.ModBundleBeltMenu;
import com.dravavik.bundleexpansion.item.custom.ModBundleBeltItem;
import com.dravavik.bundleexpansion.item.custom.ModBundleItem;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "bundleexpansion")
public class VoidEnchantmentHandler {

    /**
     * Player ticks between passes: with tickCount 40 the pass runs, and with 41 it returns early.
     */
    private static final int VOID_INTERVAL = 20;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        var player = event.getEntity();
        if (player.level().isClientSide()) return;
        if (player.tickCount % VOID_INTERVAL != 0) return;

        boolean beltMenuOpen = player.containerMenu instanceof ModBundleBeltMenu;

        if (beltMenuOpen) {
            ((ModBundleBeltMenu) player.containerMenu).voidTick();
        }

        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            processStack(player.getInventory().getItem(i), beltMenuOpen);
        }
        processStack(player.getOffhandItem(), beltMenuOpen);
    }

    private static void processStack(ItemStack stack, boolean beltMenuOpen) {
        if (stack.getItem() instanceof ModBundleItem) {
            clearIfVoid(stack);
        } else if (!beltMenuOpen && stack.getItem() instanceof ModBundleBeltItem) {
            clearVoidBundlesInBelt(stack);
        }
    }

    /**
     * Leaves the stack alone unless it is a bundle with the void enchantment and at least one
     * non-empty slot. In that case it replaces the whole container component with the empty one,
     * so a void bundle that is already empty is never rewritten. Also used by the belt menu's
     * voidTick for bundles that are not selected.
     */
    public static void clearIfVoid(ItemStack bundleStack) {
        if (!(bundleStack.getItem() instanceof ModBundleItem)) return;

        var enchantments = bundleStack.get(DataComponents.ENCHANTMENTS);
        if (enchantments == null) return;

        boolean hasVoid = enchantments.keySet().stream().anyMatch(h -> h.is(ModEnchantments.VOID));
        if (!hasVoid) return;

        var contents = bundleStack.get(DataComponents.CONTAINER);
        if (contents == null) return;

        var items = NonNullList.withSize(ModBundleItem.SLOT_COUNT, ItemStack.EMPTY);
        contents.copyInto(items);

        boolean hasItems = items.stream().anyMatch(s -> !s.isEmpty());
        if (!hasItems) return;

        bundleStack.set(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
    }

    /**
     * Applies the same checks as clearIfVoid to each bundle in a belt's container component.
     * Emptied bundles are changed only in the local list, so the list has to be set back on the
     * belt. That happens only when at least one bundle was emptied, which leaves untouched belts
     * as they were.
     */
    private static void clearVoidBundlesInBelt(ItemStack beltStack) {
        var beltContents = beltStack.get(DataComponents.CONTAINER);
        if (beltContents == null) return;

        var bundles = NonNullList.withSize(ModBundleBeltItem.SLOT_COUNT, ItemStack.EMPTY);
        beltContents.copyInto(bundles);

        boolean changed = false;
        for (var bundle : bundles) {
            if (!(bundle.getItem() instanceof ModBundleItem)) continue;

            var enchantments = bundle.get(DataComponents.ENCHANTMENTS);
            if (enchantments == null) continue;

            boolean hasVoid = enchantments.keySet().stream().anyMatch(h -> h.is(ModEnchantments.VOID));
            if (!hasVoid) continue;

            var contents = bundle.get(DataComponents.CONTAINER);
            if (contents == null) continue;

            var items = NonNullList.withSize(ModBundleItem.SLOT_COUNT, ItemStack.EMPTY);
            contents.copyInto(items);

            boolean hasItems = items.stream().anyMatch(s -> !s.isEmpty());
            if (!hasItems) continue;

            bundle.set(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
            changed = true;
        }

        if (changed) {
            beltStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(bundles));
        }
    }
}
