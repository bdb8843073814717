/*
 * Checks the belt menu through a Host: opening it by use or by the B key, which stacks its slots
 * accept, selecting a bundle with a right click so menu slots 0 to 8 edit its contents, saving and
 * deselecting, a cursed helmet, and crafting and shift-click routing. Clicks go through the client
 * screen at slot centres, while results are read from the server player's menu and from the belt
 * stack's CONTAINER component. Inventory slot 9 appears as menu slot 28 and inventory slot 0 as
 * menu slot 55.
 */
package com.dravavik.bundleexpansion;

import static com.dravavik.bundleexpansion.Host.bundle;
import static com.dravavik.bundleexpansion.Host.contents;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravavik.bundleexpansion.client.screen.ModBundleBeltScreen;
import com.dravavik.bundleexpansion.inventory.ModBundleBeltMenu;
import com.dravavik.bundleexpansion.item.ModItems;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class BeltMenuTest {
    // Menu slots: 0-8 selected bundle's contents, 9-17 belt, 18-21 armor, 22 offhand, 23 result, 24-27 grid,
    // 28-54 main inventory, 55-63 hotbar.
    static final ResourceKey<Enchantment> BINDING_CURSE = ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse("binding_curse"));
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own server,
     * player and client state.
     */
    final Host host = new Host();

    /**
     * The client-side menu behind the open screen; the cast fails if the screen is not showing a
     * belt menu.
     */
    ModBundleBeltMenu clientMenu() {
        return (ModBundleBeltMenu) host.screen().getMenu();
    }

    @Test
    void usingABeltOpensItsMenuWhoseSlotsTakeOnlyBundles() {
        ItemStack belt = host.give(0, new ItemStack(ModItems.BUNDLE_BELT.get()));
        host.give(9, new ItemStack(ModItems.CYAN_BUNDLE.get()));
        host.give(10, new ItemStack(Items.DIRT));
        host.use();
        assertInstanceOf(ModBundleBeltMenu.class, host.player.containerMenu);
        assertInstanceOf(ModBundleBeltScreen.class, host.screen());

        // Picks up the cyan bundle from inventory slot 9 and places it in belt slot 0; the dirt
        // from inventory slot 10 is then tried on belt slot 1 and must be refused.
        host.click(28, 0);
        host.click(9, 0);
        host.click(29, 0);
        host.click(10, 0);
        assertTrue(contents(belt).get(0).is(ModItems.CYAN_BUNDLE.get()));
        assertTrue(contents(belt).get(1).isEmpty());
    }

    @Test
    void rightClickingABeltSlotSelectsItsBundleForEditingAndAgainDeselects() {
        // Belt slots 0 and 1 are left empty, so the dirt bundle sits in belt slot 2, menu slot 11.
        ItemStack belt = host.give(0, bundle(ModItems.BUNDLE_BELT.get(), ItemStack.EMPTY, ItemStack.EMPTY,
                bundle(ModItems.BUNDLE.get(), new ItemStack(Items.DIRT, 4))));
        host.give(9, new ItemStack(Items.RAW_IRON, 2));
        host.use();
        // A right click on menu slot 11 selects belt slot 2, and content slot 0 then shows that
        // bundle's 4 dirt.
        host.click(11, 1);
        assertEquals(2, clientMenu().getSelectedBeltSlot());
        assertEquals(new ItemStack(Items.DIRT, 4), clientMenu().slots.get(0).getItem());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        host.screen().extractRenderState(graphics, 0, 0, 0);
        int left = host.screen().getGuiLeft();
        int top = host.screen().getGuiTop();
        // The screen's draw calls must contain a 16-pixel fill in the marker colour at the
        // selected belt slot's square.
        assertTrue(graphics.calls.contains("fill " + (left + 31) + " " + (top + 40) + " " + (left + 47) + " " + (top + 56) + " 60ffd700"));

        // The raw iron placed in content slot 1 is saved into the bundle at once, before any
        // deselect or close.
        host.click(28, 0);
        host.click(1, 0);
        assertEquals(new ItemStack(Items.RAW_IRON, 2), contents(contents(belt).get(2)).get(1));

        // A second right click on the same slot deselects: the index goes back to -1, content
        // slots turn inactive, and the saved iron remains.
        host.click(11, 1);
        assertEquals(-1, clientMenu().getSelectedBeltSlot());
        assertFalse(clientMenu().slots.get(0).isActive());
        assertEquals(new ItemStack(Items.RAW_IRON, 2), contents(contents(belt).get(2)).get(1));
    }

    @Test
    void selectingAnotherBundleSavesThePreviousOne() {
        ItemStack belt = host.give(0, bundle(ModItems.BUNDLE_BELT.get(), new ItemStack(ModItems.BUNDLE.get()),
                bundle(ModItems.RED_BUNDLE.get(), new ItemStack(Items.BEEF))));
        host.give(9, new ItemStack(Items.DIRT));
        host.use();
        // Selects the empty bundle in belt slot 0, puts the dirt from menu slot 28 into its first
        // slot, then selects belt slot 1; the first bundle must already hold the dirt, and the
        // content slots now show the beef.
        host.click(9, 1);
        host.click(28, 0);
        host.click(0, 0);
        host.click(10, 1);
        assertEquals(new ItemStack(Items.DIRT), contents(contents(belt).get(0)).get(0));
        assertEquals(new ItemStack(Items.BEEF), clientMenu().slots.get(0).getItem());
    }

    @Test
    void takingTheSelectedBundleOutOfTheBeltDeselectsItAndAnEmptySlotIsNotSelected() {
        host.give(0, bundle(ModItems.BUNDLE_BELT.get(), bundle(ModItems.BUNDLE.get(), new ItemStack(Items.DIRT, 4))));
        host.use();
        // After selecting it, a left click with an empty cursor takes the bundle out of belt slot
        // 0, which clears the selection and the content slots; the carried bundle still holds its
        // 4 dirt.
        host.click(9, 1);
        host.click(9, 0);
        assertEquals(-1, clientMenu().getSelectedBeltSlot());
        assertTrue(clientMenu().slots.get(0).getItem().isEmpty());
        assertEquals(new ItemStack(Items.DIRT, 4), contents(host.player.containerMenu.getCarried()).get(0));

        ModBundleBeltMenu menu = (ModBundleBeltMenu) host.player.containerMenu;
        // Called on the server menu directly: belt slot 0 is now empty, so nothing gets selected.
        menu.trySelectBundle(0);
        assertEquals(-1, menu.getSelectedBeltSlot());
    }

    @Test
    void curseOfBindingKeepsArmorInItsSlot() {
        host.give(0, new ItemStack(ModItems.BUNDLE_BELT.get()));
        // Inventory slot 39 holds the helmet; clicking armor slot 18 with an empty cursor must
        // leave it there and carry nothing.
        host.give(39, host.enchant(new ItemStack(Items.IRON_HELMET), BINDING_CURSE, 1));
        host.use();
        host.click(18, 0);
        assertTrue(host.player.getInventory().getItem(39).is(Items.IRON_HELMET));
        assertTrue(host.player.containerMenu.getCarried().isEmpty());
    }

    @Test
    void theBKeyOpensTheBeltMenuAndClosesItOnlyWithABeltCarried() {
        // The belt lies in inventory slot 20, outside the hotbar, when B is pressed.
        host.give(20, new ItemStack(ModItems.BUNDLE_BELT.get()));
        pressB();
        assertInstanceOf(ModBundleBeltScreen.class, host.mc.gui.screen());
        assertInstanceOf(ModBundleBeltMenu.class, host.player.containerMenu);
        pressB();
        assertNull(host.mc.gui.screen());
        assertSame(host.player.inventoryMenu, host.player.containerMenu);

        // With the belt removed, a third press must open nothing.
        host.player.getInventory().removeItemNoUpdate(20);
        pressB();
        assertNull(host.mc.gui.screen());
    }

    /**
     * Holds B down for one client tick, then releases it and ticks again, so the key is up before
     * the next call.
     */
    void pressB() {
        host.mc.getWindow().setKeyDown(GLFW.GLFW_KEY_B, true);
        host.mc.tick();
        host.mc.getWindow().setKeyDown(GLFW.GLFW_KEY_B, false);
        host.mc.tick();
    }

    @Test
    void craftingAndShiftClickFollowTheBeltMenuLayout() {
        host.give(0, new ItemStack(ModItems.BUNDLE_BELT.get()));
        host.give(9, new ItemStack(Items.OAK_LOG, 2));
        host.give(10, new ItemStack(ModItems.BUNDLE.get()));
        host.give(11, new ItemStack(Items.DIRT));
        host.give(40, new ItemStack(Items.IRON_INGOT));
        host.use();
        // Both logs go into the first grid slot, menu slot 24, and the result slot 23 shows 4
        // planks.
        host.click(28, 0);
        host.click(24, 0);
        assertEquals(new ItemStack(Items.OAK_PLANKS, 4), clientMenu().slots.get(23).getItem());
        // Shift-clicking the result crafts with both logs, giving 8 planks that land in inventory
        // slot 8, the last hotbar slot, and leave the grid empty.
        host.mc.player.clickSlot(23, 0, ClickType.QUICK_MOVE);
        assertTrue(host.player.containerMenu.slots.get(24).getItem().isEmpty());
        assertEquals(new ItemStack(Items.OAK_PLANKS, 8), host.player.getInventory().getItem(8));

        // The bundle from inventory slot 10 moves into belt slot 0, menu slot 9; the dirt from
        // slot 11 is then shift-clicked with the offhand already holding an ingot, and must stay
        // in inventory slot 11.
        host.mc.player.clickSlot(29, 0, ClickType.QUICK_MOVE);
        host.mc.player.clickSlot(30, 0, ClickType.QUICK_MOVE);
        assertTrue(host.player.containerMenu.slots.get(9).getItem().is(ModItems.BUNDLE.get()));
        assertTrue(host.player.getInventory().getItem(11).is(Items.DIRT));
    }
}
