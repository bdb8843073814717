/*
 * Pulls dropped items toward a player and stores them in the player's Magnet-enchanted bundles, on
 * the server every fifth tick. onPlayerTick takes the highest Magnet level from bundles in the
 * inventory, the offhand or inside bundle belts, and turns it into a search radius. Each nearby
 * item entity is then either pushed toward the player or, once within one block, has a copy of its
 * stack fed through tryInsertIntoBundles. Insertion walks the inventory and then the offhand,
 * entering belts only while the belt menu is closed. Each helper shrinks the shared toInsert stack
 * in place, so later bundles receive only what is left.
 */
package com.dravavik.bundleexpansion.enchantment;

import com.dravavik.bundleexpansion.inventory.ModBundleBeltMenu;
import com.dravavik.bundleexpansion.item.custom.ModBundleBeltItem;
import com.dravavik.bundleexpansion.item.custom.ModBundleItem;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Handles Magnet enchantment logic.
 *
 * Every TICK_RATE ticks, if any ModBundleItem the player carries (inventory,
 * offhand, or inside a bundle belt) has the Magnet enchantment, dropped
 * ItemEntities within the radius of the highest Magnet level are pulled toward
 * the player. Any item that gets within PICKUP_RANGE blocks is inserted into the
 * player's magnet bundles in inventory/offhand order, skipping bundles inside
 * belts while the belt menu is open (same guard as Smelt).
 *
 * Radius by level: I=6, II=10, III=16 blocks.
 */
@EventBusSubscriber(modid = "bundleexpansion")
public class MagnetEnchantmentHandler {

    /**
     * The tick check gates all work on the player's tickCount modulo this value, so it runs on
     * ticks 0, 5, 10 and so on.
     */
    private static final int    TICK_RATE    = 5;     // run every 5 ticks
    /**
     * Distance below which an item is collected instead of pulled; distanceTo measures it between
     * the two entity positions.
     */
    private static final double PICKUP_RANGE = 1.0;

    /**
     * Levels outside 1 to 3 map to 0. The result is used both to inflate the search box and as the
     * divisor in the pull strength.
     */
    public static double radiusForLevel(int level) {
        return switch (level) {
            case 1 -> 6.0;
            case 2 -> 10.0;
            case 3 -> 16.0;
            default -> 0.0;
        };
    }

    /**
     * Returns the level of the first enchantment whose holder is the MAGNET key, or 0 when the
     * item has none.
     */
    public static int getMagnetLevel(ItemEnchantments enchantments) {
        return enchantments.keySet().stream()
                .filter(h -> h.is(ModEnchantments.MAGNET))
                .mapToInt(enchantments::getLevel)
                .findFirst()
                .orElse(0);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        if (player.tickCount % TICK_RATE != 0) return;

        // Find highest Magnet level across all bundles (inventory, offhand, belts)
        int magnetLevel = getHighestMagnetLevel(player);
        if (magnetLevel == 0) return;

        ServerLevel level = (ServerLevel) player.level();
        double radius = radiusForLevel(magnetLevel);
        // inflate grows every face of the player's box by radius, so the search volume is a box
        // rather than a sphere.
        AABB searchBox = player.getBoundingBox().inflate(radius);
        
        // Items still under a pickup delay are skipped, so a stack the player has just thrown is
        // not pulled straight back.
        List<ItemEntity> nearby = level.getEntitiesOfClass(ItemEntity.class, searchBox,
                e -> e.isAlive() && !e.getItem().isEmpty() && !e.hasPickUpDelay());
        
        // Magnet inserts into all carried bundles (inventory + offhand)
        boolean beltMenuOpen = player.containerMenu instanceof ModBundleBeltMenu;

        for (ItemEntity itemEntity : nearby) {
            double distance = itemEntity.distanceTo(player);

            if (distance < PICKUP_RANGE) {
                // Close enough — try to insert into bundle
                ItemStack toInsert = itemEntity.getItem().copy();
                // Works on a copy because the helpers shrink it in place as they insert; the
                // remainder is written back to the entity afterwards.
                tryInsertIntoBundles(player, toInsert, beltMenuOpen);
                
                // The entity is removed only when everything fitted; a partial fit leaves it
                // holding the leftover count.
                if (toInsert.isEmpty()) {
                    itemEntity.discard();
                } else {
                    itemEntity.setItem(toInsert);
                }
            } else {
                // Pull entity toward player
                Vec3 toPlayer = player.position().add(0, 0.5, 0)
                        .subtract(itemEntity.position())
                        .normalize();
                
                // Base speed plus a pull that grows linearly as the item gets closer,
                // capped at 0.4.
                double strength = 0.05 + (1.0 - (distance / radius)) * 0.25;

                // With radius 10 and distance 6, strength is 0.05 + 0.4 × 0.25 = 0.15, aimed half
                // a block above the player's position. The item's velocity is replaced, not added
                // to.
                itemEntity.setDeltaMovement(toPlayer.scale(Math.min(strength, 0.4)));
            }
        }
    }

    /**
     * Only the single highest level counts; several magnet bundles do not add their radii
     * together.
     */
    private static int getHighestMagnetLevel(Player player) {
        int maxLevel = 0;

        // 1. Check Inventory
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            maxLevel = Math.max(maxLevel, magnetLevelOfStack(stack));
        }

        // 2. Check Offhand
        maxLevel = Math.max(maxLevel, magnetLevelOfStack(player.getOffhandItem()));

        return maxLevel;
    }

    /**
     * A bundle reports its own level, and a belt reports the highest level among the bundles
     * stored in its container component. Any other item gives 0.
     */
    private static int magnetLevelOfStack(ItemStack stack) {
        if (stack.getItem() instanceof ModBundleItem) {
            ItemEnchantments enc = stack.get(DataComponents.ENCHANTMENTS);
            return enc != null ? getMagnetLevel(enc) : 0;
        } else if (stack.getItem() instanceof ModBundleBeltItem) {
            ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
            if (contents == null) return 0;
            
            // Copies the belt contents into a list sized to the belt's slot count so each stored
            // bundle can be inspected.
            NonNullList<ItemStack> bundles = NonNullList.withSize(ModBundleBeltItem.SLOT_COUNT, ItemStack.EMPTY);
            contents.copyInto(bundles);
            
            int max = 0;
            for (ItemStack bundle : bundles) {
                if (bundle.getItem() instanceof ModBundleItem) {
                    ItemEnchantments enc = bundle.get(DataComponents.ENCHANTMENTS);
                    if (enc != null) {
                        max = Math.max(max, getMagnetLevel(enc));
                    }
                }
            }
            return max;
        }
        return 0;
    }

    /**
     * Stops as soon as toInsert is empty. Belts are skipped while the belt menu is open, matching
     * the guard in SmeltEnchantmentHandler.
     */
    private static void tryInsertIntoBundles(Player player, ItemStack toInsert, boolean beltMenuOpen) {
        // Inventory + Offhand
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (toInsert.isEmpty()) return;
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() instanceof ModBundleItem) {
                insertIntoMagnetBundle(stack, toInsert);
            } else if (!beltMenuOpen && stack.getItem() instanceof ModBundleBeltItem) {
                insertIntoBeltBundles(stack, toInsert);
            }
        }
        if (!toInsert.isEmpty()) {
            ItemStack offhand = player.getOffhandItem();
            if (offhand.getItem() instanceof ModBundleItem) {
                insertIntoMagnetBundle(offhand, toInsert);
            } else if (!beltMenuOpen && offhand.getItem() instanceof ModBundleBeltItem) {
                insertIntoBeltBundles(offhand, toInsert);
            }
        }
    }

    /**
     * Only bundles carrying Magnet receive items; an unenchanted bundle in the inventory is passed
     * over.
     */
    private static void insertIntoMagnetBundle(ItemStack bundleStack, ItemStack toInsert) {
        ItemEnchantments enc = bundleStack.get(DataComponents.ENCHANTMENTS);
        if (enc == null) return;
        if (getMagnetLevel(enc) == 0) return;

        insertIntoBundle(bundleStack, toInsert);
    }

    /**
     * insertIntoBundle rewrites the container component of each bundle in the copied list. The
     * belt's own component must therefore be rebuilt from that list for the change to persist, and
     * it is rebuilt only when some bundle accepted items.
     */
    private static void insertIntoBeltBundles(ItemStack beltStack, ItemStack toInsert) {
        ItemContainerContents beltContents = beltStack.get(DataComponents.CONTAINER);
        if (beltContents == null) return;

        NonNullList<ItemStack> bundles = NonNullList.withSize(ModBundleBeltItem.SLOT_COUNT, ItemStack.EMPTY);
        beltContents.copyInto(bundles);

        boolean changed = false;
        for (ItemStack bundle : bundles) {
            if (toInsert.isEmpty()) break;
            if (!(bundle.getItem() instanceof ModBundleItem)) continue;
            ItemEnchantments enc = bundle.get(DataComponents.ENCHANTMENTS);
            if (enc == null || getMagnetLevel(enc) == 0) continue;

            if (insertIntoBundle(bundle, toInsert)) {
                changed = true;
            }
        }

        if (changed) {
            beltStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(bundles));
        }
    }

    /**
     * Fills a bundle in two passes, topping up matching stacks first and then using empty slots,
     * and returns whether any item went in. A bundle with no container component is treated as
     * empty.
     */
    private static boolean insertIntoBundle(ItemStack bundleStack, ItemStack toInsert) {
        ItemContainerContents contents = bundleStack.get(DataComponents.CONTAINER);
        NonNullList<ItemStack> items = NonNullList.withSize(ModBundleItem.SLOT_COUNT, ItemStack.EMPTY);
        if (contents != null) {
            contents.copyInto(items);
        }
        boolean changed = false;

        // Try to merge with existing stacks
        for (int i = 0; i < items.size() && !toInsert.isEmpty(); i++) {
            ItemStack slot = items.get(i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, toInsert)
                    && slot.getCount() < slot.getMaxStackSize()) {
                // For example, a slot holding 60 of 64 cobblestone takes min(20, 4) = 4 from an
                // incoming 20, which leaves 16 for the empty-slot pass.
                int canAdd = Math.min(toInsert.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(canAdd);
                toInsert.shrink(canAdd);
                changed = true;
            }
        }

        // Insert into empty slots
        for (int i = 0; i < items.size() && !toInsert.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                // Each empty slot receives at most one full stack of the incoming item.
                int canAdd = Math.min(toInsert.getCount(), toInsert.getMaxStackSize());
                items.set(i, toInsert.copyWithCount(canAdd));
                toInsert.shrink(canAdd);
                changed = true;
            }
        }

        // When nothing fit, the component is left as it was and the caller sees false.
        if (changed) {
            bundleStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
        }
        
        return changed;
    }
}
