/*
 * Builds the mod's creative tab with the server's registries and checks the order in which it
 * lists items and enchanted books, then checks which stacks the mod's bundles tag matches.
 */
package com.dravavik.bundleexpansion;

import static com.dravavik.bundleexpansion.ModLoadTest.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravavik.bundleexpansion.item.ModItems;
import com.dravavik.bundleexpansion.util.ModTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.Test;

class CreativeTabTest {
    @Test
    void tabListsTheItemsInCodeOrderThenOneBookPerEnchantmentLevel() {
        MinecraftServer server = MinecraftServer.start();
        // The tab is fetched by its id in the mod's namespace.
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("bundle_expansion_tab"));
        // Display items are filled by this build, so it runs before getDisplayItems is read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(server.registryAccess()));
        List<String> shown = new ArrayList<>();
        for (ItemStack stack : tab.getDisplayItems()) {
            // Stacks without stored enchantments are recorded by item path; each book must hold
            // exactly one enchantment and is recorded as its path and level, such as "smelt 2".
            ItemEnchantments stored = stack.get(DataComponents.STORED_ENCHANTMENTS);
            if (stored == null) {
                shown.add(stack.getItem().id().path());
            } else {
                assertTrue(stack.is(Items.ENCHANTED_BOOK));
                assertEquals(1, stored.keySet().size());
                Holder<Enchantment> holder = stored.keySet().iterator().next();
                // The cast assumes the holder came from a registry lookup, which gives a key to
                // read the path from.
                shown.add(((Holder.Reference<Enchantment>) holder).key().identifier().path() + " " + stored.getLevel(holder));
            }
        }
        // The expected list holds 29 entries: the plain bundle, its 16 colours in COLOURS order
        // and the belt, then three levels each of smelt, cook and magnet and one each of void and
        // feeding.
        List<String> expected = new ArrayList<>(List.of("expanded_bundle"));
        ModLoadTest.COLOURS.forEach(c -> expected.add("expanded_" + c + "_bundle"));
        expected.addAll(List.of("bundle_belt", "smelt 1", "smelt 2", "smelt 3", "cook 1", "cook 2", "cook 3",
                "magnet 1", "magnet 2", "magnet 3", "void 1", "feeding 1"));
        assertEquals(expected, shown);
    }

    @Test
    void bundlesTagHoldsTheBundlesAlone() {
        // Only the start is needed, to load the mod and its tag; the returned server goes unused.
        MinecraftServer.start();
        assertTrue(new ItemStack(ModItems.BUNDLE.get()).is(ModTags.Items.BUNDLES));
        assertTrue(new ItemStack(ModItems.LIGHT_BLUE_BUNDLE.get()).is(ModTags.Items.BUNDLES));
        // The belt is not in the tag even though it holds bundles.
        assertFalse(new ItemStack(ModItems.BUNDLE_BELT.get()).is(ModTags.Items.BUNDLES));
        assertFalse(new ItemStack(Items.DIRT).is(ModTags.Items.BUNDLES));
    }
}
