/*
 * Test host wiring one started server, one added player and the client, with helpers that put
 * stacks into inventory slots, use hotbar slot 0, run server ticks, click menu slots through the
 * open screen and build bundles with contents and enchantments. Contents are read back from a
 * stack's CONTAINER component as 9 positions, so an index is a slot number.
 */
package com.dravavik.bundleexpansion;

import com.dravavik.bundleexpansion.item.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** One server with one joined player and client, as the stand-in host runs them. */
class Host {
    /**
     * Started first, because the player is added to this server on the next line.
     */
    final MinecraftServer server = MinecraftServer.start();
    final ServerPlayer player = server.addPlayer();
    final Minecraft mc = Minecraft.getInstance();

    /**
     * Returns the very stack put in the slot, so a test can keep it and later see what the menus
     * save into it.
     */
    ItemStack give(int slot, ItemStack stack) {
        player.getInventory().setItem(slot, stack);
        return stack;
    }

    /** Uses the stack in inventory slot 0, the selected hotbar slot, as a right click does. */
    void use() {
        player.getInventory().getItem(0).getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    /**
     * One server tick per loop pass; enchantment intervals in the tests count these ticks.
     */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /**
     * The cast fails unless a container screen is open; with no screen it gives null.
     */
    AbstractContainerScreen<?> screen() {
        return (AbstractContainerScreen<?>) mc.gui.screen();
    }

    /** Clicks the middle of a menu slot on the open screen. */
    void click(int slotIndex, int button) {
        Slot slot = screen().getMenu().slots.get(slotIndex);
        // Slot positions are relative to the screen's top-left corner; adding 8 lands in the
        // middle of the 16-pixel slot.
        screen().mouseClicked(new MouseButtonEvent(screen().getGuiLeft() + slot.x + 8, screen().getGuiTop() + slot.y + 8, button), false);
    }

    /** Bundles get enchantments as the game gives them: holders from the registry the data files fill. */
    ItemStack bundle(ResourceKey<Enchantment> enchantment, int level, ItemStack... contents) {
        // The enchantment is always put on a plain bundle filled with the given contents.
        return enchant(bundle(ModItems.BUNDLE.get(), contents), enchantment, level);
    }

    ItemStack enchant(ItemStack stack, ResourceKey<Enchantment> enchantment, int level) {
        // Throws if the server's enchantment registry lacks the key.
        var holder = server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(enchantment).orElseThrow();
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchantments.set(holder, level);
        // Replaces the whole enchantments component, so the stack ends up with only this one
        // enchantment.
        stack.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        return stack;
    }

    /**
     * The given stacks fill slots 0 upward in order; ItemStack.EMPTY leaves a gap, since List.of
     * rejects null.
     */
    static ItemStack bundle(Item item, ItemStack... contents) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(contents)));
        return stack;
    }

    /**
     * Always 9 positions with empties kept; a stack without a CONTAINER component gives 9 empty
     * stacks.
     */
    static NonNullList<ItemStack> contents(ItemStack stack) {
        NonNullList<ItemStack> items = NonNullList.withSize(9, ItemStack.EMPTY);
        stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(items);
        return items;
    }
}
