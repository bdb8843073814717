package com.dravavik.bundleexpansion.enchantment;

import com.dravavik.bundleexpansion.inventory.ModBundleBeltMenu;
import com.dravavik.bundleexpansion.item.custom.ModBundleBeltItem;
import com.dravavik.bundleexpansion.item.custom.ModBundleItem;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Handles Smelt enchantment logic.
 *
 * A bundle CAN hold both the Smelt enchantment AND normal smeltable items
 * simultaneously.
 *
 * Every 40 ticks the handler checks all ModBundleItems the player carries that
 * have the smelt enchantment. It finds one smeltable ore/raw-material/storage-block
 * item in the bundle, smelts 1 to a free slot, and moves on. Items without valid
 * smelting or blasting recipes are left untouched.
 *
 * Interval by level: I=160, II=80, III=40 ticks.
 *
 * Belt-open guard: when the ModBundleBeltMenu is open, skip ALL saved belt bundle
 * processing to prevent the handler from clobbering the GUI's live held-bundle state.
 * The open menu is smelted through its smeltTick() instead.
 */
@EventBusSubscriber(modid = "bundleexpansion")
public class SmeltEnchantmentHandler {

    private static final int MIN_SMELT_INTERVAL = 40;

    private static final TagKey<Item> TAG_ORES          = ItemTags.create(Identifier.fromNamespaceAndPath("c", "ores"));
    private static final TagKey<Item> TAG_RAW_MATERIALS = ItemTags.create(Identifier.fromNamespaceAndPath("c", "raw_materials"));
    private static final TagKey<Item> TAG_STORAGE_BLOCKS = ItemTags.create(Identifier.fromNamespaceAndPath("c", "storage_blocks"));

    public static int intervalForLevel(int enchantLevel) {
        return switch (enchantLevel) {
            case 1 -> 160;
            case 2 -> 80;
            case 3 -> MIN_SMELT_INTERVAL;
            default -> Integer.MAX_VALUE;
        };
    }

    public static int getSmeltLevel(ItemEnchantments enchantments) {
        return enchantments.keySet().stream()
                .filter(h -> h.is(ModEnchantments.SMELT))
                .mapToInt(enchantments::getLevel)
                .findFirst()
                .orElse(0);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        if (player.tickCount % MIN_SMELT_INTERVAL != 0) return;

        ServerLevel level = (ServerLevel) player.level();
        int tickCount = player.tickCount;

        // When the Bundle Belt GUI is open, the menu owns the live bundle state and is
        // smelted via smeltTick(). Skip ALL saved belt bundle processing here
        // so the handler cannot clobber the Belt GUI's held-bundle state.
        boolean beltMenuOpen = player.containerMenu instanceof ModBundleBeltMenu;

        if (beltMenuOpen) {
            ((ModBundleBeltMenu) player.containerMenu).smeltTick(level, tickCount);
        }

        // Process all carried stacks: inventory + offhand
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() instanceof ModBundleBeltItem) {
                if (!beltMenuOpen) {
                    processBelt(stack, level, tickCount);
                }
            } else {
                processBundle(stack, level, tickCount);
            }
        }
    }

    private static void processBelt(ItemStack beltStack, ServerLevel level, int tickCount) {
        ItemContainerContents beltContents = beltStack.get(DataComponents.CONTAINER);
        if (beltContents == null) return;
        
        NonNullList<ItemStack> bundles = NonNullList.withSize(ModBundleBeltItem.SLOT_COUNT, ItemStack.EMPTY);
        beltContents.copyInto(bundles);
        
        boolean changed = false;
        for (int i = 0; i < bundles.size(); i++) {
            ItemStack bundle = bundles.get(i);
            if (!bundle.isEmpty() && bundle.getItem() instanceof ModBundleItem) {
                if (processBundle(bundle, level, tickCount)) {
                    changed = true;
                }
            }
        }
        
        if (changed) {
            beltStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(bundles));
        }
    }

    // ─────────────────────────────────────────────
    // Core: process one ModBundleItem stack
    // ─────────────────────────────────────────────

    public static boolean processBundle(ItemStack bundleStack, ServerLevel level, int tickCount) {
        if (!(bundleStack.getItem() instanceof ModBundleItem)) return false;

        ItemEnchantments enchantments = bundleStack.get(DataComponents.ENCHANTMENTS);
        if (enchantments == null || enchantments.isEmpty()) return false;

        int smeltLevel = getSmeltLevel(enchantments);
        if (smeltLevel == 0) return false;

        int interval = intervalForLevel(smeltLevel);
        if (tickCount % interval != 0) return false;

        ItemContainerContents contents = bundleStack.get(DataComponents.CONTAINER);
        if (contents == null) return false;

        NonNullList<ItemStack> items = NonNullList.withSize(ModBundleItem.SLOT_COUNT, ItemStack.EMPTY);
        contents.copyInto(items);

        // Find a source item that is an ore / raw material / storage block with a valid cooking recipe
        int sourceSlot = findSourceSlot(items, level);
        if (sourceSlot == -1) return false;

        ItemStack source = items.get(sourceSlot);

        // Look up a smelting or blasting recipe for this exact item
        Optional<RecipeHolder<? extends AbstractCookingRecipe>> recipeOpt =
                findCookingRecipe(source, level);
        if (recipeOpt.isEmpty()) return false;

        ItemStack result = recipeOpt.get().value()
                .assemble(new SingleRecipeInput(source.copyWithCount(1))).copy();

        // Find a free slot, or a slot that can be stacked.
        // Prefer to stack with exactly matching result over using a totally empty slot.
        int stackableSlot = -1;
        int emptySlot = -1;
        
        for (int i = 0; i < items.size(); i++) {
            if (i == sourceSlot) continue; // Do not consume into the source slot we are shrinking
            
            ItemStack slot = items.get(i);
            if (slot.isEmpty()) {
                if (emptySlot == -1) emptySlot = i; // save the first empty one
            } else if (ItemStack.isSameItemSameComponents(slot, result)) {
                if (slot.getCount() < slot.getMaxStackSize()) {
                    stackableSlot = i;
                    break; // Found a stackable slot, use it immediately
                }
            }
        }
        
        int targetSlot = stackableSlot != -1 ? stackableSlot : emptySlot;
        if (targetSlot == -1) return false; // no room

        // Perform the smelt
        source.shrink(1);
        if (source.isEmpty()) {
            items.set(sourceSlot, ItemStack.EMPTY);
        }

        ItemStack target = items.get(targetSlot);
        if (target.isEmpty()) {
            items.set(targetSlot, result);
        } else {
            target.grow(result.getCount());
        }

        bundleStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
        return true;
    }

    // ─────────────────────────────────────────────
    // Shared smelt logic for SimpleContainer
    // ─────────────────────────────────────────────

    /**
     * Smelts one smeltable ore/raw-material from {@code container}, placing the
     * result in a free slot. Mirrors {@link #processBundle} but operates on a
     * live {@link SimpleContainer} rather than a serialised {@link ItemStack}
     * bundle.
     *
     * No belt-open guard is applied here.
     *
     * @return {@code true} if anything was smelted
     */
    public static boolean smeltSimpleContainer(SimpleContainer container, ServerLevel level) {
        // Extract items into a temporary NonNullList for findSourceSlot's interface
        NonNullList<ItemStack> snapshot = NonNullList.withSize(container.getContainerSize(), ItemStack.EMPTY);
        for (int i = 0; i < container.getContainerSize(); i++) {
            snapshot.set(i, container.getItem(i));
        }

        int sourceSlot = findSourceSlot(snapshot, level);
        if (sourceSlot == -1) return false;

        ItemStack source = container.getItem(sourceSlot);
        Optional<RecipeHolder<? extends AbstractCookingRecipe>> recipeOpt =
                findCookingRecipe(source, level);
        if (recipeOpt.isEmpty()) return false;

        ItemStack result = recipeOpt.get().value()
                .assemble(new SingleRecipeInput(source.copyWithCount(1))).copy();

        // Prefer stackable slot, fallback to first truly empty slot
        int stackableSlot = -1;
        int emptySlot = -1;
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (i == sourceSlot) continue;
            ItemStack slot = container.getItem(i);
            if (slot.isEmpty()) {
                if (emptySlot == -1) emptySlot = i;
            } else if (ItemStack.isSameItemSameComponents(slot, result)
                    && slot.getCount() < slot.getMaxStackSize()) {
                stackableSlot = i;
                break;
            }
        }
        int targetSlot = stackableSlot != -1 ? stackableSlot : emptySlot;
        if (targetSlot == -1) return false; // no room

        // Perform the smelt
        source.shrink(1);
        container.setItem(sourceSlot, source.isEmpty() ? ItemStack.EMPTY : source);

        ItemStack target = container.getItem(targetSlot);
        if (target.isEmpty()) {
            container.setItem(targetSlot, result);
        } else {
            target.grow(result.getCount());
            container.setItem(targetSlot, target);
        }
        return true;
    }

    // ─────────────────────────────────────────────
    // Recipe helpers
    // ─────────────────────────────────────────────

    /**
     * Returns the smelting/blasting recipe for the given item, or empty if none.
     */
    private static Optional<RecipeHolder<? extends AbstractCookingRecipe>> findCookingRecipe(
            ItemStack stack, ServerLevel level) {
        SingleRecipeInput input = new SingleRecipeInput(stack.copyWithCount(1));

        Optional<RecipeHolder<SmeltingRecipe>> smelting =
                level.recipeAccess().getRecipeFor(RecipeType.SMELTING, input, level);
        if (smelting.isPresent()) return Optional.of(smelting.get());

        return level.recipeAccess()
                .getRecipeFor(RecipeType.BLASTING, input, level)
                .map(r -> r);
    }

    // ─────────────────────────────────────────────
    // Slot finder
    // ─────────────────────────────────────────────

    /**
     * Finds the index of an item in the items list that:
     *   - is a recognized ore / raw material / storage block, AND
     *   - has at least one valid smelting or blasting recipe.
     *
     * If items exist in the bundle that are NOT in the tag system, they are completely ignored.
     * Items that are the cooking result of another item in the bundle are only picked
     * when no other candidate qualifies.
     */
    private static int findSourceSlot(NonNullList<ItemStack> items, ServerLevel level) {
        int fallback = -1;

        for (int i = 0; i < items.size(); i++) {
            ItemStack candidate = items.get(i);
            if (candidate.isEmpty()) continue;

            if (!candidate.is(TAG_ORES) && !candidate.is(TAG_RAW_MATERIALS) && !candidate.is(TAG_STORAGE_BLOCKS)) continue;

            Optional<RecipeHolder<? extends AbstractCookingRecipe>> candidateRecipe = findCookingRecipe(candidate, level);
            if (candidateRecipe.isEmpty()) continue;

            // It has a blasting/smelting recipe. Is it just an intermediate result of another recipe in the bundle?
            boolean isChainResult = false;
            for (int j = 0; j < items.size(); j++) {
                if (j == i) continue;
                ItemStack other = items.get(j);
                if (other.isEmpty()) continue;

                Optional<RecipeHolder<? extends AbstractCookingRecipe>> otherRecipe = findCookingRecipe(other, level);
                if (!otherRecipe.isEmpty()) {
                    ItemStack otherResult = otherRecipe.get().value().assemble(new SingleRecipeInput(other.copyWithCount(1)));
                    if (ItemStack.isSameItemSameComponents(otherResult, candidate)) {
                        isChainResult = true;
                        break;
                    }
                }
            }

            if (!isChainResult) {
                return i; // Not an intermediate. Use it immediately.
            }

            if (fallback == -1) {
                fallback = i; // Hold the first intermediate as a fallback.
            }
        }

        return fallback; // Only intermediates are available: use the first one.
    }
}
