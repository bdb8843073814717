/*
 * Drives each bundle enchantment with server ticks and reads the results from the stacks: Smelt
 * and Cook turn one item at a time into its result at an interval set by the level, Magnet pulls
 * nearby item entities into a bundle, Void empties a bundle every 20 ticks and Feeding feeds a
 * hungry player from a bundle. Bundles are checked in the inventory, the offhand, a carried belt
 * and an open belt menu. Host.contents keeps all 9 positions, so subList comparisons check exact
 * slots, empty ones included.
 */
package com.dravavik.bundleexpansion;

import static com.dravavik.bundleexpansion.Host.bundle;
import static com.dravavik.bundleexpansion.Host.contents;
import static com.dravavik.bundleexpansion.enchantment.ModEnchantments.COOK;
import static com.dravavik.bundleexpansion.enchantment.ModEnchantments.FEEDING;
import static com.dravavik.bundleexpansion.enchantment.ModEnchantments.MAGNET;
import static com.dravavik.bundleexpansion.enchantment.ModEnchantments.SMELT;
import static com.dravavik.bundleexpansion.enchantment.ModEnchantments.VOID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravavik.bundleexpansion.item.ModItems;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class EnchantmentTest {
    final Host host = new Host();

    static ItemStack stack(net.minecraft.world.item.Item item, int count) {
        return new ItemStack(item, count);
    }

    @Test
    void smeltBundleSmeltsOneItemAtTheIntervalOfItsLevel() {
        // Smelt I: nothing changes through 159 ticks; on the 160th, one of the 2 raw iron becomes
        // an ingot in slot 1, the first empty slot.
        ItemStack bundle = host.give(0, host.bundle(SMELT, 1, stack(Items.RAW_IRON, 2)));
        host.tick(159);
        assertTrue(contents(bundle).get(1).isEmpty());
        host.tick(1);
        assertEquals(List.of(stack(Items.RAW_IRON, 1), stack(Items.IRON_INGOT, 1)), contents(bundle).subList(0, 2));
    }

    @Test
    void smeltWorksInACarriedBeltAndTheOffhandWithBlastingRecipesAndSkipsAFullBundle() {
        // Nine single raw iron fill every slot, so a smelt result has nowhere to go.
        ItemStack[] full = Collections.nCopies(9, stack(Items.RAW_IRON, 1)).toArray(new ItemStack[0]);
        ItemStack offhand = host.give(40, host.bundle(SMELT, 3, stack(Items.RAW_IRON, 2)));
        // The belt lies in inventory slot 5; its first bundle holds iron ore, its second is the
        // full one.
        ItemStack belt = host.give(5, bundle(ModItems.BUNDLE_BELT.get(),
                host.bundle(SMELT, 3, stack(Items.IRON_ORE, 1)), host.bundle(SMELT, 3, full)));
        // After 40 ticks the ore's bundle holds only an ingot in slot 1, the full bundle is
        // unchanged, and the offhand bundle has smelted one raw iron.
        host.tick(40);
        assertEquals(List.of(ItemStack.EMPTY, stack(Items.IRON_INGOT, 1)), contents(contents(belt).get(0)).subList(0, 2));
        assertEquals(List.of(full), contents(contents(belt).get(1)));
        assertEquals(List.of(stack(Items.RAW_IRON, 1), stack(Items.IRON_INGOT, 1)), contents(offhand).subList(0, 2));
    }

    /** The test data counts cobblestone and stone as storage blocks: cobblestone smelts to stone, stone to smooth stone. */
    @Test
    void smeltTakesAnotherItemsResultOnlyWhenNothingElseQualifies() {
        // The first round smelts the cobblestone, and its stone merges into slot 0 to make 2; only
        // the next round, with no other input left, smelts one stone into smooth stone.
        ItemStack bundle = host.give(0, host.bundle(SMELT, 3, stack(Items.STONE, 1), stack(Items.COBBLESTONE, 1)));
        host.tick(40);
        assertEquals(List.of(stack(Items.STONE, 2), ItemStack.EMPTY), contents(bundle).subList(0, 2));
        host.tick(40);
        assertEquals(List.of(stack(Items.STONE, 1), stack(Items.SMOOTH_STONE, 1)), contents(bundle).subList(0, 2));
    }

    @Test
    void smeltWorksInTheOpenBeltMenuAndTheScreenMarksTheSelectedBundlesItems() {
        ItemStack belt = host.give(0, bundle(ModItems.BUNDLE_BELT.get(),
                host.bundle(SMELT, 2, stack(Items.RAW_IRON, 2)), host.bundle(SMELT, 2, stack(Items.RAW_IRON, 1))));
        host.use();
        // Selects the first bundle; after 80 ticks at level II both bundles have smelted once, the
        // selected one seen in the menu's slot 1 and saved, the other saved in the belt.
        host.click(9, 1);
        host.tick(80);
        assertEquals(stack(Items.IRON_INGOT, 1), host.screen().getMenu().slots.get(1).getItem());
        assertEquals(stack(Items.IRON_INGOT, 1), contents(contents(belt).get(0)).get(1));
        assertEquals(stack(Items.IRON_INGOT, 1), contents(contents(belt).get(1)).get(1));

        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        host.screen().extractRenderState(graphics, 0, 0, 0);
        int left = host.screen().getGuiLeft();
        int top = host.screen().getGuiTop();
        // The screen's draw calls must include a fill in the marker colour at one 16-pixel square
        // and none at the other.
        assertTrue(graphics.calls.contains("fill " + (left + 8) + " " + (top + 22) + " " + (left + 24) + " " + (top + 38) + " 60ffd700"));
        assertFalse(graphics.calls.contains("fill " + (left + 8) + " " + (top + 40) + " " + (left + 24) + " " + (top + 56) + " 60ffd700"));
    }

    @Test
    void cookBundleCooksOneFoodItemAndLeavesTheRest() {
        // The raw iron is left alone; one of the 2 beef is cooked, and the cooked beef takes slot
        // 2, the first empty one.
        ItemStack bundle = host.give(0, host.bundle(COOK, 3, stack(Items.RAW_IRON, 1), stack(Items.BEEF, 2)));
        host.tick(40);
        assertEquals(List.of(stack(Items.RAW_IRON, 1), stack(Items.BEEF, 1), stack(Items.COOKED_BEEF, 1)), contents(bundle).subList(0, 3));
    }

    @Test
    void cookWorksOnTheBundlesOfTheOpenBeltMenu() {
        ItemStack belt = host.give(0, bundle(ModItems.BUNDLE_BELT.get(), host.bundle(COOK, 1, stack(Items.BEEF, 1))));
        host.use();
        host.tick(160);
        assertEquals(List.of(ItemStack.EMPTY, stack(Items.COOKED_BEEF, 1)), contents(contents(belt).get(0)).subList(0, 2));
    }

    @Test
    void magnetPullsItemsInRangeIntoMagnetBundlesInABeltAndLeavesWhatDoesNotFit() {
        // Eight slots of 64 dirt and one of 60 raw iron: only 4 more raw iron fit, and nothing
        // else.
        ItemStack[] almostFull = Collections.nCopies(9, stack(Items.DIRT, 64)).toArray(new ItemStack[0]);
        almostFull[8] = stack(Items.RAW_IRON, 60);
        ItemStack belt = host.give(3, bundle(ModItems.BUNDLE_BELT.get(), host.bundle(MAGNET, 1, almostFull)));
        ItemEntity iron = new ItemEntity(host.player.level(), 4, 0, 0, stack(Items.RAW_IRON, 3));
        ItemEntity ingot = new ItemEntity(host.player.level(), 0, 0, 3, stack(Items.IRON_INGOT, 1));
        ItemEntity far = new ItemEntity(host.player.level(), 0, 0, 7, stack(Items.IRON_INGOT, 1));
        List.of(iron, ingot, far).forEach(host.player.level()::addFreshEntity);
        // The 3 raw iron at x 4 are taken and merge into slot 8, 60 + 3 = 63; the ingot finds no
        // room and stays alive but ends nearer than 3; the item at z 7 is never moved.
        host.tick(60);
        assertFalse(iron.isAlive());
        assertEquals(stack(Items.RAW_IRON, 63), contents(contents(belt).get(0)).get(8));
        assertTrue(ingot.isAlive() && ingot.distanceTo(host.player) < 3);
        assertEquals(7, far.position().z());
    }

    @Test
    void voidBundlesAreEmptiedEverySecondAndPlainBundlesKeepTheirItems() {
        ItemStack voidBundle = host.give(0, host.bundle(VOID, 1, stack(Items.DIRT, 3)));
        ItemStack plain = host.give(1, bundle(ModItems.BUNDLE.get(), stack(Items.DIRT, 3)));
        ItemStack belt = host.give(2, bundle(ModItems.BUNDLE_BELT.get(), host.bundle(VOID, 1, stack(Items.DIRT, 3))));
        // Nothing is emptied after 19 ticks; on the 20th both Void bundles, the loose one and the
        // one in the belt, are cleared, while the plain bundle keeps its 3 dirt.
        host.tick(19);
        assertFalse(contents(voidBundle).get(0).isEmpty());
        host.tick(1);
        assertTrue(contents(voidBundle).get(0).isEmpty());
        assertTrue(contents(contents(belt).get(0)).get(0).isEmpty());
        assertEquals(stack(Items.DIRT, 3), contents(plain).get(0));
    }

    @Test
    void voidEmptiesTheSelectedBundleOfTheOpenBeltMenu() {
        ItemStack belt = host.give(0, bundle(ModItems.BUNDLE_BELT.get(), host.bundle(VOID, 1, stack(Items.DIRT, 3))));
        host.use();
        // Selecting the Void bundle puts its dirt in the menu's slots; 20 ticks later both the
        // slot and the saved bundle are empty.
        host.click(9, 1);
        host.tick(20);
        assertTrue(host.screen().getMenu().slots.get(0).getItem().isEmpty());
        assertTrue(contents(contents(belt).get(0)).get(0).isEmpty());
    }

    @Test
    void magnetLeavesADroppedItemUntilItsPickupDelayEnds() {
        ItemStack bundle = host.give(0, host.bundle(MAGNET, 1));
        ItemEntity dropped = new ItemEntity(host.player.level(), 0.5, 0, 0, stack(Items.DIRT, 1));
        // With a 40-tick pickup delay the dirt must still lie in the world after 35 ticks and be
        // in the bundle after 45.
        dropped.setPickUpDelay(40);
        host.player.level().addFreshEntity(dropped);
        host.tick(35);
        assertTrue(dropped.isAlive());
        host.tick(10);
        assertEquals(stack(Items.DIRT, 1), contents(bundle).get(0));
    }

    @Test
    void aHungryPlayerEatsOneFoodItemFromAFeedingBundle() {
        ItemStack bundle = host.give(0, host.bundle(FEEDING, 1, stack(Items.COOKED_BEEF, 2)));
        host.player.getFoodData().setFoodLevel(10);
        host.tick(40);
        // One of the two cooked beef is eaten: food rises by 8, 10 to 18, and saturation by 12.8
        // on top of 5.0.
        assertEquals(18, host.player.getFoodData().getFoodLevel());
        assertEquals(5.0F + 12.8F, host.player.getFoodData().getSaturationLevel(), 0.001F);
        assertEquals(stack(Items.COOKED_BEEF, 1), contents(bundle).get(0));
    }

    @Test
    void feedingReachesBundlesInABeltAndAFullPlayerEatsNothing() {
        ItemStack belt = host.give(4, bundle(ModItems.BUNDLE_BELT.get(), host.bundle(FEEDING, 1, stack(Items.BEEF, 2))));
        // At the starting food level, 20, the player eats nothing from the belt's bundle in 40
        // ticks.
        host.tick(40);
        assertEquals(stack(Items.BEEF, 2), contents(contents(belt).get(0)).get(0));
        host.player.getFoodData().setFoodLevel(19);
        host.tick(40);
        // At 19 one raw beef is eaten and food stops at 20.
        assertEquals(20, host.player.getFoodData().getFoodLevel());
        assertEquals(stack(Items.BEEF, 1), contents(contents(belt).get(0)).get(0));
    }
}
