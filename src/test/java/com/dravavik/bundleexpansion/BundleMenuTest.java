/*
 * Checks the single-bundle menu opened by using a bundle: placing items saves them into the bundle
 * stack at once, shift-click routes armour to its armour slot and other items first to the offhand
 * and then to the bundle, the small crafting grid crafts, a bundle is refused inside a bundle, and
 * grid items go back to the inventory on close. Each test starts with a red bundle holding 5 dirt
 * in hotbar slot 0, which use() opens; inventory slot 9 appears as menu slot 19.
 */
package com.dravavik.bundleexpansion;

import static com.dravavik.bundleexpansion.Host.bundle;
import static com.dravavik.bundleexpansion.Host.contents;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravavik.bundleexpansion.client.screen.ModBundleScreen;
import com.dravavik.bundleexpansion.inventory.ModBundleMenu;
import com.dravavik.bundleexpansion.item.ModItems;

import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class BundleMenuTest {
    // Menu slots: 0-8 bundle, 9-12 armor, 13 offhand, 14 result, 15-18 grid, 19-45 main inventory, 46-54 hotbar.
    final Host host = new Host();
    /**
     * Relies on host being declared above: field initialisers run in order, so host is already set
     * when this line runs.
     */
    final ItemStack bundle = host.give(0, bundle(ModItems.RED_BUNDLE.get(), new ItemStack(Items.DIRT, 5)));

    @Test
    void usingABundleOpensItsMenuAndSavesEachPlacement() {
        host.give(9, new ItemStack(Items.RAW_IRON, 3));
        host.use();
        assertInstanceOf(ModBundleMenu.class, host.player.containerMenu);
        ModBundleScreen screen = assertInstanceOf(ModBundleScreen.class, host.screen());
        assertEquals(new ItemStack(Items.DIRT, 5), screen.getMenu().slots.get(0).getItem());

        // Picks up the 3 raw iron and drops them in bundle slot 1; both the stack's component and
        // the screen's slot show them straight away.
        host.click(19, 0);
        host.click(1, 0);
        assertEquals(new ItemStack(Items.RAW_IRON, 3), contents(bundle).get(1));
        assertEquals(new ItemStack(Items.RAW_IRON, 3), screen.getMenu().slots.get(1).getItem());

        host.mc.player.closeContainer();
        assertNull(host.mc.gui.screen());
        assertEquals(new ItemStack(Items.DIRT, 5), contents(bundle).get(0));
    }

    @Test
    void shiftClickingAStackIntoTheArmorPutsOneItemOnTheHead() {
        host.give(9, new ItemStack(Items.CARVED_PUMPKIN, 5));
        host.use();
        // Shift-clicks all 5 pumpkins, yet only 1 ends up on the head, inventory slot 39.
        host.mc.player.clickSlot(19, 0, ClickType.QUICK_MOVE);
        assertEquals(new ItemStack(Items.CARVED_PUMPKIN, 1), host.player.getInventory().getItem(39));
    }

    @Test
    void craftingInTheGridFillsTheResultAndTakingItUsesTheIngredients() {
        host.give(9, new ItemStack(Items.OAK_LOG, 3));
        host.use();
        // Picks up all 3 logs, right-clicks one into grid slot 15, then puts the other 2 back, so
        // the grid holds exactly one log.
        host.click(19, 0);
        host.click(15, 1);
        host.click(19, 0);
        assertEquals(new ItemStack(Items.OAK_PLANKS, 4), host.screen().getMenu().slots.get(14).getItem());

        // Taking the 4 planks consumes the single log and empties the grid; they are then dropped
        // into menu slot 20, inventory slot 10.
        host.click(14, 0);
        assertEquals(new ItemStack(Items.OAK_PLANKS, 4), host.player.containerMenu.getCarried());
        assertTrue(host.player.containerMenu.slots.get(15).getItem().isEmpty());
        host.click(20, 0);

        // Both remaining logs go into the grid, and shift-clicking the result crafts them all: 8
        // more planks merge with the 4 in inventory slot 10, making 12.
        host.click(19, 0);
        host.click(15, 0);
        host.mc.player.clickSlot(14, 0, ClickType.QUICK_MOVE);
        assertTrue(host.player.containerMenu.slots.get(15).getItem().isEmpty());
        assertEquals(new ItemStack(Items.OAK_PLANKS, 12), host.player.getInventory().getItem(10));
    }

    @Test
    void shiftClickMovesArmorToItsSlotOtherItemsToOffhandThenBundle() {
        host.give(10, new ItemStack(Items.IRON_HELMET));
        host.give(11, new ItemStack(Items.RAW_IRON, 2));
        host.give(12, new ItemStack(Items.IRON_INGOT, 2));
        host.use();
        // Menu slots 20 to 22 are inventory slots 10 to 12: the helmet goes to the head, inventory
        // slot 39; the raw iron goes to the empty offhand, slot 40; the ingots find the offhand
        // taken and go into bundle slot 1, since slot 0 holds dirt.
        host.mc.player.clickSlot(20, 0, ClickType.QUICK_MOVE);
        host.mc.player.clickSlot(21, 0, ClickType.QUICK_MOVE);
        host.mc.player.clickSlot(22, 0, ClickType.QUICK_MOVE);
        assertTrue(host.player.getInventory().getItem(39).is(Items.IRON_HELMET));
        assertTrue(host.player.getInventory().getItem(40).is(Items.RAW_IRON));
        assertEquals(new ItemStack(Items.IRON_INGOT, 2), contents(bundle).get(1));

        // Shift-clicking bundle slot 0 moves the 5 dirt out to inventory slot 9, left free in this
        // test.
        host.mc.player.clickSlot(0, 0, ClickType.QUICK_MOVE);
        assertTrue(contents(bundle).get(0).isEmpty());
        assertEquals(new ItemStack(Items.DIRT, 5), host.player.getInventory().getItem(9));
    }

    @Test
    void aBundleIsRefusedInABundleSlotAndTheGridIsGivenBackOnClose() {
        host.give(9, new ItemStack(ModItems.BUNDLE.get()));
        host.give(10, new ItemStack(Items.OAK_LOG));
        host.use();
        // The plain bundle is picked up, refused by bundle slot 1 and put back into menu slot 19.
        host.click(19, 0);
        host.click(1, 0);
        assertTrue(contents(bundle).get(1).isEmpty());
        host.click(19, 0);

        // One log is placed in grid slot 16 and left there; closing the menu must give it back to
        // the inventory.
        host.click(20, 0);
        host.click(16, 0);
        host.mc.player.closeContainer();
        assertTrue(host.player.getInventory().contains(new ItemStack(Items.OAK_LOG)));
    }
}
