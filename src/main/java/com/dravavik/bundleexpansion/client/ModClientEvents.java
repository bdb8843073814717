/*
 * Client-side event handlers. They register the tooltip renderers, the belt key mapping and the
 * screens for both menu types. They strip vanilla container lines from bundle and belt tooltips,
 * and they poll the belt key each tick to toggle the belt screen. The key poll keeps the previous
 * tick's state in a static flag, so a held key acts once. Opening goes to the server through
 * OpenBeltPacket, while closing is done locally.
 */
package com.dravavik.bundleexpansion.client;

import com.dravavik.bundleexpansion.BundleExpansion;
import com.dravavik.bundleexpansion.client.screen.ModBundleBeltScreen;
import com.dravavik.bundleexpansion.client.screen.ModBundleScreen;
import com.dravavik.bundleexpansion.client.tooltip.ModBeltClientTooltip;
import com.dravavik.bundleexpansion.client.tooltip.ModBundleClientTooltip;
import com.dravavik.bundleexpansion.inventory.ModMenuTypes;
import com.dravavik.bundleexpansion.item.custom.ModBundleBeltItem;
import com.dravavik.bundleexpansion.item.custom.ModBundleItem;
import com.dravavik.bundleexpansion.item.tooltip.ModBeltTooltip;
import com.dravavik.bundleexpansion.item.tooltip.ModBundleTooltip;
import com.dravavik.bundleexpansion.network.OpenBeltPacket;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = BundleExpansion.MODID, value = Dist.CLIENT)
public class ModClientEvents {

    @SubscribeEvent
    public static void onRegisterTooltipFactories(RegisterClientTooltipComponentFactoriesEvent event) {
        // When an item's tooltip data is one of these classes, the matching client component is
        // built to draw it.
        event.register(ModBundleTooltip.class, ModBundleClientTooltip::new);
        event.register(ModBeltTooltip.class, ModBeltClientTooltip::new);
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        Item item = event.getItemStack().getItem();
        // Only the two custom container items are filtered; every other item's tooltip passes
        // through untouched.
        if (!(item instanceof ModBundleItem) && !(item instanceof ModBundleBeltItem)) return;

        // Get container contents to know what's in the bundle
        ItemContainerContents contents = event.getItemStack().get(DataComponents.CONTAINER);
        // A stack with no CONTAINER component lists no contents, so there is nothing to strip.
        if (contents == null) return;

        // Get all items in the container and add their names to a set for filtering
        int slotCount = item instanceof ModBundleBeltItem ? ModBundleBeltItem.SLOT_COUNT : ModBundleItem.SLOT_COUNT;
        // The list is pre-sized with empty stacks for the item's slot count so copyInto has
        // somewhere to write. Unfilled slots stay EMPTY and are skipped below.
        NonNullList<ItemStack> stored = NonNullList.withSize(slotCount, ItemStack.EMPTY);
        contents.copyInto(stored);

        Set<String> containerLines = new HashSet<>();
        // Each non-empty stack contributes two strings. For example, 5 torches add "Torch x5" and
        // "Torch", so a line is matched whether or not it shows a count.
        for (ItemStack s : stored) {
            if (!s.isEmpty()) {
                // Add both the "name xcount" form and the bare item name
                containerLines.add(s.getHoverName().getString() + " x" + s.getCount());
                containerLines.add(s.getHoverName().getString());
            }
        }

        // Remove any tooltip lines that match our container contents
        event.getToolTip().removeIf(line -> {
            // Matching is on plain rendered text. Any tooltip line equal to a stored item's name
            // is removed, as is any line shaped like "and N more...".
            String text = line.getString();
            // Remove if it's a container item line
            if (containerLines.contains(text)) return true;
            // Also remove "and x more..." lines
            if (text.startsWith("and ") && text.endsWith(" more...")) return true;
            return false;
        });
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Registering the mapping makes it appear in the controls screen, so the player's
        // rebinding is what getKey() returns during the tick poll.
        event.register(ModKeyBindings.OPEN_BELT);
    }

    @SubscribeEvent
    public static void onRegisterScreens(RegisterMenuScreensEvent event) {
        // Each factory builds the client screen when a menu of that type is opened on this client.
        event.register(
                ModMenuTypes.BUNDLE_BELT_MENU.get(),
                (menu, playerInventory, title) -> new ModBundleBeltScreen(menu, playerInventory, title)
        );
        event.register(
                ModMenuTypes.BUNDLE_MENU.get(),
                (menu, playerInventory, title) -> new ModBundleScreen(menu, playerInventory, title)
        );
    }

    /**
     * The key state seen on the previous tick. Comparing it with the current state detects the
     * up-to-down edge.
     */
    private static boolean beltKeyWasDown = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no player there is no world, so neither opening nor closing makes sense.
        if (mc.player == null) return;

        Window window = mc.getWindow();
        InputConstants.Key key = ModKeyBindings.OPEN_BELT.getKey();
        // Reads the physical state straight from GLFW, using the mouse-button query for mouse
        // bindings and the key query otherwise. This works while a screen is open, which the close
        // branch depends on.
        boolean isKeyDown = key.getType() == InputConstants.Type.MOUSE
                ? GLFW.glfwGetMouseButton(window.handle(), key.getValue()) == GLFW.GLFW_PRESS
                : InputConstants.isKeyDown(window, key.getValue());

        // Acts only on the tick the key goes from up to down; holding it fires nothing more.
        if (isKeyDown && !beltKeyWasDown) {
            // Key just pressed
            if (mc.gui.screen() instanceof ModBundleBeltScreen) {
                // closeContainer on the client player also tells the server the menu closed.
                mc.player.closeContainer();
            } else if (mc.gui.screen() == null) {
                // The belt opens only when no screen is showing, so pressing the key in chat or
                // another screen does nothing. The server decides whether to open the menu.
                ClientPacketDistributor.sendToServer(new OpenBeltPacket());
            }
        }

        // Updated every tick, even when the press was ignored, so a key held through a screen
        // change acts again only after release.
        beltKeyWasDown = isKeyDown;
    }
}
