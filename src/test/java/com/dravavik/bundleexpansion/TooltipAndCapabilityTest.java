/*
 * Checks how the mod's bundle and belt items show their contents on the client, and how another
 * mod reaches the belt's slots. Each test builds a filled stack with Host.bundle. It then either
 * reads the stack's tooltip lines and draws its tooltip image into a GuiGraphicsExtractor that
 * records each call, or takes the belt's item capability, inserts through it and reads the stack
 * back with Host.contents.
 */
package com.dravavik.bundleexpansion;

import static com.dravavik.bundleexpansion.Host.bundle;
import static com.dravavik.bundleexpansion.Host.contents;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravavik.bundleexpansion.client.tooltip.ModBeltClientTooltip;
import com.dravavik.bundleexpansion.client.tooltip.ModBundleClientTooltip;
import com.dravavik.bundleexpansion.item.ModItems;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.item.ItemAccess;
import net.neoforged.neoforge.transfer.item.ItemAccessItemHandler;

import org.junit.jupiter.api.Test;

class TooltipAndCapabilityTest {
    /**
     * JUnit 5 makes a new instance for each test method, so each test gets its own Host.
     */
    final Host host = new Host();

    @Test
    void aFilledBundleShowsItsNineSlotPictureInsteadOfContentLines() {
        ItemStack bundle = bundle(ModItems.GREEN_BUNDLE.get(), ItemStack.EMPTY, new ItemStack(Items.RAW_IRON, 3));
        List<Component> lines = bundle.getTooltipLines(host.mc.player);
        // Only the name line is expected, so the contents must not also be listed as text while a
        // picture is shown.
        assertEquals(List.of("Expanded Green Bundle"), lines.stream().map(Component::getString).toList());

        var image = ClientTooltipComponent.create(bundle.getTooltipImage().orElseThrow());
        assertInstanceOf(ModBundleClientTooltip.class, image);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        image.extractImage(host.mc.font, 10, 20, 0, 0, graphics);
        // Twenty is the count of all recorded blit, fill, item and count calls for this picture,
        // so adding or dropping a single draw step fails here.
        assertEquals(20, graphics.calls.size());
        // Origin (10, 20) plus the offset of the iron's slot gives (29, 23); slot 0 is left empty,
        // and the belt test places slot 0 at (1, 3) from its origin.
        assertTrue(graphics.calls.contains("item 3 minecraft:raw_iron 29 23"));

        // A plain bundle with no contents, or holding only an empty stack, must give no image at
        // all.
        assertTrue(new ItemStack(ModItems.BUNDLE.get()).getTooltipImage().isEmpty());
        assertTrue(bundle(ModItems.BUNDLE.get(), ItemStack.EMPTY).getTooltipImage().isEmpty());
    }

    @Test
    void aFilledBeltShowsItsBundlesAsANineSlotPicture() {
        ItemStack belt = bundle(ModItems.BUNDLE_BELT.get(), new ItemStack(ModItems.BUNDLE.get()));
        assertEquals(1, belt.getTooltipLines(host.mc.player).size());
        var image = ClientTooltipComponent.create(belt.getTooltipImage().orElseThrow());
        assertInstanceOf(ModBeltClientTooltip.class, image);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        image.extractImage(host.mc.font, 0, 0, 0, 0, graphics);
        assertTrue(graphics.calls.contains("item 1 bundleexpansion:expanded_bundle 1 3"));
    }

    @Test
    void anotherModReachesTheBeltsSlotsThroughTheItemCapability() {
        ItemStack belt = bundle(ModItems.BUNDLE_BELT.get(), new ItemStack(ModItems.BUNDLE.get()));
        ItemAccessItemHandler handler = belt.getCapability(Capabilities.Item.ITEM, ItemAccess.forStack(belt));
        assertEquals(9, handler.size());
        assertTrue(handler.getStackInSlot(0).is(ModItems.BUNDLE.get()));
        // An empty return means nothing was left over, and the write reaches the belt stack
        // itself, as contents(belt) then shows.
        assertTrue(handler.insertItem(3, new ItemStack(ModItems.BLUE_BUNDLE.get())).isEmpty());
        assertTrue(contents(belt).get(3).is(ModItems.BLUE_BUNDLE.get()));
    }
}
