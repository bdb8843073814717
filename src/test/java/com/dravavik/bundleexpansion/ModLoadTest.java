/*
 * Starts a server and checks that loading the mod registered each part under the mod's namespace:
 * the belt, the plain bundle and the 16 coloured bundles as items of the expected classes, both
 * menu types, the creative tab's display name, both client-to-server payloads, the key mapping,
 * the screens for both menus, the two tooltip factories, and a 9-slot item capability on a belt
 * stack.
 */
package com.dravavik.bundleexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravavik.bundleexpansion.client.ModKeyBindings;
import com.dravavik.bundleexpansion.inventory.ModMenuTypes;
import com.dravavik.bundleexpansion.item.custom.ModBundleBeltItem;
import com.dravavik.bundleexpansion.item.custom.ModBundleItem;
import com.dravavik.bundleexpansion.item.tooltip.ModBeltTooltip;
import com.dravavik.bundleexpansion.item.tooltip.ModBundleTooltip;
import com.dravavik.bundleexpansion.network.OpenBeltPacket;
import com.dravavik.bundleexpansion.network.SelectBundlePacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.transfer.item.ItemAccess;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    /**
     * The 16 colour names in item and tab order; CreativeTabTest also builds its expected tab list
     * from them.
     */
    static final List<String> COLOURS = List.of("white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black");

    /**
     * Builds ids in the mod's own namespace; CreativeTabTest imports it too.
     */
    static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(BundleExpansion.MODID, path);
    }

    @Test
    void loadingTheModRegistersEveryPart() {
        MinecraftServer.start();
        var belt = BuiltInRegistries.ITEM.getValue(id("bundle_belt"));
        assertInstanceOf(ModBundleBeltItem.class, belt);
        assertInstanceOf(ModBundleItem.class, BuiltInRegistries.ITEM.getValue(id("expanded_bundle")));
        COLOURS.forEach(c -> assertInstanceOf(ModBundleItem.class, BuiltInRegistries.ITEM.getValue(id("expanded_" + c + "_bundle"))));

        // assertSame requires the registry to hold the very menu type object that the holder
        // returns.
        assertSame(ModMenuTypes.BUNDLE_MENU.get(), BuiltInRegistries.MENU.getValue(id("bundle_menu")));
        assertSame(ModMenuTypes.BUNDLE_BELT_MENU.get(), BuiltInRegistries.MENU.getValue(id("bundle_belt_menu")));
        assertEquals("Bundle Expansion", BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("bundle_expansion_tab")).getDisplayName().getString());
        assertTrue(PayloadRegistrar.TO_SERVER.keySet().containsAll(List.of(OpenBeltPacket.TYPE, SelectBundlePacket.TYPE)));
        assertTrue(Minecraft.getInstance().keyMappings.contains(ModKeyBindings.OPEN_BELT));
        assertTrue(MenuScreens.SCREENS.keySet().containsAll(List.of(ModMenuTypes.BUNDLE_MENU.get(), ModMenuTypes.BUNDLE_BELT_MENU.get())));
        assertTrue(ClientTooltipComponent.FACTORIES.keySet().containsAll(List.of(ModBundleTooltip.class, ModBeltTooltip.class)));

        ItemStack beltStack = new ItemStack(belt);
        // The belt stack exposes an item capability built over its own stack, with 9 slots.
        assertEquals(9, beltStack.getCapability(Capabilities.Item.ITEM, ItemAccess.forStack(beltStack)).size());
    }
}
