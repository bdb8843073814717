/*
 * On the server, every 40 ticks per player, smelts one food item inside bundles that carry the
 * Cook enchantment, using the level's smelting recipes. onPlayerTick scans the inventory, sending
 * bundles to processBundle and belts to processBelt. processBelt unpacks the belt's bundles, runs
 * processBundle on each, and writes the belt back if anything changed. While the belt menu is
 * open, belt stacks are skipped and the menu's cookTick is called instead. Each cook step takes
 * the first food slot that has a smelting recipe, removes one item, and puts the result into a
 * matching partial stack or else the first empty slot; it does nothing if neither exists.
 */
package com.dravavik.bundleexpansion.enchantment;

import com.dravavik.bundleexpansion.inventory.ModBundleBeltMenu;
import com.dravavik.bundleexpansion.item.custom.ModBundleBeltItem;
import com.dravavik.bundleexpansion.item.custom.ModBundleItem;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "bundleexpansion")
public class CookEnchantmentHandler {

    /**
     * Shortest interval. It serves both as the level-3 interval and as the gate in onPlayerTick.
     */
    private static final int MIN_COOK_INTERVAL = 40;

    /** Returns the cook-tick interval (in game ticks) for the given enchantment level, or MAX_VALUE for any other level. */
    public static int intervalForLevel(int enchantLevel) {
        // Every level's interval (160, 80, 40) is a multiple of 40, so it lines up with the
        // 40-tick gate. Level 2, for example, cooks on every other gated pass.
        return switch (enchantLevel) {
            case 1 -> 160;
            case 2 -> 80;
            case 3 -> MIN_COOK_INTERVAL;
            default -> Integer.MAX_VALUE;
        };
    }

    /**
     * Returns the cook enchantment level, or 0 if not present.
     */
    public static int getCookLevel(ItemEnchantments enchantments) {
        // Takes the level of the first Cook entry found in the enchantment set.
        return enchantments.keySet().stream()
                .filter(holder -> holder.is(ModEnchantments.COOK))
                .mapToInt(enchantments::getLevel)
                .findFirst()
                .orElse(0);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Only the server side continues, so stack changes happen on the server alone.
        if (player.level().isClientSide()) return;
        if (player.tickCount % MIN_COOK_INTERVAL != 0) return;

        ServerLevel level = (ServerLevel) player.level();
        // The same tick count goes to both the menu and the bundles, and each bundle compares it
        // against its own interval.
        int tickCount = player.tickCount;

        // While this menu is open, belt stacks in the inventory are skipped, and cooking for that
        // case goes through the menu's cookTick.
        boolean beltMenuOpen = player.containerMenu instanceof ModBundleBeltMenu;
        if (beltMenuOpen) {
            ((ModBundleBeltMenu) player.containerMenu).cookTick(level, tickCount);
        }

        // Scan hotbar + inventory + offhand (slot 40)
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() instanceof ModBundleBeltItem) {
                if (!beltMenuOpen) {
                    processBelt(stack, level, tickCount);
                }
            } else {
                // Every other stack is passed here unchecked, because processBundle returns false
                // for anything that is not a ModBundleItem.
                processBundle(stack, level, tickCount);
            }
        }
    }

    private static void processBelt(ItemStack beltStack, ServerLevel level, int tickCount) {
        ItemContainerContents beltContents = beltStack.get(DataComponents.CONTAINER);
        if (beltContents == null) return;

        // The belt's contents are copied into a list of SLOT_COUNT entries. processBundle replaces
        // each bundle stack's component in place, so the belt only keeps those changes if it is
        // rebuilt from this list.
        NonNullList<ItemStack> bundles = NonNullList.withSize(ModBundleBeltItem.SLOT_COUNT, ItemStack.EMPTY);
        beltContents.copyInto(bundles);

        boolean changed = false;
        for (ItemStack bundle : bundles) {
            if (!bundle.isEmpty() && bundle.getItem() instanceof ModBundleItem) {
                if (processBundle(bundle, level, tickCount)) {
                    changed = true;
                }
            }
        }

        // The belt component is rewritten only when at least one bundle cooked something.
        if (changed) {
            beltStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(bundles));
        }
    }

    /** Processes a single bundle for cook. Returns true if an item was cooked. */
    public static boolean processBundle(ItemStack bundleStack, ServerLevel level, int tickCount) {
        if (!(bundleStack.getItem() instanceof ModBundleItem)) return false;

        ItemEnchantments enchantments = bundleStack.get(DataComponents.ENCHANTMENTS);
        if (enchantments == null || enchantments.isEmpty()) return false;

        int cookLevel = getCookLevel(enchantments);
        if (cookLevel == 0) return false;

        int interval = intervalForLevel(cookLevel);
        // Level 1 gives an interval of 160, so tick 480 cooks (480 % 160 == 0) while tick 520
        // returns false.
        if (tickCount % interval != 0) return false;

        ItemContainerContents contents = bundleStack.get(DataComponents.CONTAINER);
        if (contents == null) return false;

        NonNullList<ItemStack> items = NonNullList.withSize(ModBundleItem.SLOT_COUNT, ItemStack.EMPTY);
        contents.copyInto(items);

        int sourceSlot = findSourceSlot(items, level);
        if (sourceSlot == -1) return false;

        ItemStack source = items.get(sourceSlot);
        // The recipe is looked up with a one-item copy, so the stack's count plays no part in
        // matching.
        Optional<RecipeHolder<SmeltingRecipe>> recipeOpt = level.recipeAccess()
                .getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(source.copyWithCount(1)), level);
        if (recipeOpt.isEmpty()) return false;

        // The result is copied before it is stored, so the bundle never holds the recipe's own
        // stack object.
        ItemStack result = recipeOpt.get().value()
                .assemble(new SingleRecipeInput(source.copyWithCount(1)))
                .copy();

        int stackableSlot = -1;
        int emptySlot = -1;

        // The source slot is skipped. The first same-item, not-full stack wins at once; otherwise
        // the first empty slot is kept. For [raw(source), empty, cooked x10], the target is slot 2
        // even though slot 1 is free.
        for (int i = 0; i < items.size(); i++) {
            if (i == sourceSlot) continue;
            ItemStack s = items.get(i);
            if (s.isEmpty()) {
                if (emptySlot == -1) emptySlot = i;
            } else if (ItemStack.isSameItemSameComponents(s, result)
                    && s.getCount() < s.getMaxStackSize()) {
                stackableSlot = i;
                break;
            }
        }

        int targetSlot = (stackableSlot != -1) ? stackableSlot : emptySlot;
        // With no room for the result, the method returns before anything is consumed.
        if (targetSlot == -1) return false;

        // source is an element of the copied list, so shrinking it changes the list. An emptied
        // entry is replaced with EMPTY.
        source.shrink(1);
        if (source.isEmpty()) items.set(sourceSlot, ItemStack.EMPTY);

        ItemStack target = items.get(targetSlot);
        if (target.isEmpty()) {
            items.set(targetSlot, result);
        } else {
            target.grow(result.getCount());
        }

        // Rebuilt contents are stored on the stack. processBelt depends on this in-place update to
        // the bundle in its list.
        bundleStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
        return true;
    }

    /** Cooks one item inside a SimpleContainer in place. Uses a temporary item list to find the source slot. */
    public static boolean cookSimpleContainer(SimpleContainer container, ServerLevel level) {
        // The snapshot holds the container's own stack references and is used only to choose the
        // source slot.
        NonNullList<ItemStack> snapshot = NonNullList.withSize(container.getContainerSize(), ItemStack.EMPTY);
        for (int i = 0; i < container.getContainerSize(); i++) {
            snapshot.set(i, container.getItem(i));
        }
        int sourceSlot = findSourceSlot(snapshot, level);
        if (sourceSlot == -1) return false;

        ItemStack source = container.getItem(sourceSlot);
        Optional<RecipeHolder<SmeltingRecipe>> recipeOpt = level.recipeAccess()
                .getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(source.copyWithCount(1)), level);
        if (recipeOpt.isEmpty()) return false;

        ItemStack result = recipeOpt.get().value()
                .assemble(new SingleRecipeInput(source.copyWithCount(1)))
                .copy();

        int stackableSlot = -1;
        int emptySlot = -1;

        for (int i = 0; i < container.getContainerSize(); i++) {
            if (i == sourceSlot) continue;
            ItemStack s = container.getItem(i);
            if (s.isEmpty()) {
                if (emptySlot == -1) emptySlot = i;
            } else if (ItemStack.isSameItemSameComponents(s, result)
                    && s.getCount() < s.getMaxStackSize()) {
                stackableSlot = i;
                break;
            }
        }

        int targetSlot = (stackableSlot != -1) ? stackableSlot : emptySlot;
        if (targetSlot == -1) return false;

        // source is the container's live stack. After shrinking, it is written back through
        // setItem, or EMPTY is written when the count reaches zero.
        source.shrink(1);
        container.setItem(sourceSlot, source.isEmpty() ? ItemStack.EMPTY : source);

        ItemStack target = container.getItem(targetSlot);
        if (target.isEmpty()) {
            container.setItem(targetSlot, result);
        } else {
            // Grows the existing partial stack by the result's count, then stores it again through
            // setItem.
            target.grow(result.getCount());
            container.setItem(targetSlot, target);
        }
        return true;
    }

    /**
     * Returns the lowest index whose stack has a FOOD component and a smelting recipe, or -1 when
     * none qualifies. Smeltable items without FOOD are ignored.
     */
    private static int findSourceSlot(NonNullList<ItemStack> items, ServerLevel level) {
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            if (!s.isEmpty() && s.has(DataComponents.FOOD)) {
                Optional<RecipeHolder<SmeltingRecipe>> recipe = level.recipeAccess()
                        .getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(s.copyWithCount(1)), level);
                if (!recipe.isEmpty()) return i;
            }
        }
        return -1;
    }
}
