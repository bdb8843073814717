// The example: plays the host's part in the stand-in (stubs/) for a short session and prints what comes back.
import com.dravavik.bundleexpansion.enchantment.ModEnchantments;
import com.dravavik.bundleexpansion.item.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Each numbered step acts only through calls a player's actions cause, a server-side use or a
 * client-side mouse click on the open screen, and then prints what the item stacks or the screen's
 * slots hold afterwards.
 */
public class BundleExpansionExample {
    /**
     * The client instance is read by every helper below, so screen() and click() always act on
     * whatever screen it shows at that moment.
     */
    static final Minecraft MC = Minecraft.getInstance();

    public static void main(String[] args) {
        MinecraftServer server = MinecraftServer.start();
        ServerPlayer player = server.addPlayer();
        ItemStack bundle = new ItemStack(ModItems.BUNDLE.get());
        ItemStack belt = new ItemStack(ModItems.BUNDLE_BELT.get());
        // The two stack objects are kept in variables: the menus save into these same stacks, so
        // later reads of bundle and belt show the saved contents.
        player.getInventory().setItem(0, bundle);
        player.getInventory().setItem(1, belt);
        player.getInventory().setItem(9, new ItemStack(Items.RAW_IRON, 4));
        System.out.println("1. Loaded the mod; the player holds " + bundle + " and " + belt + ", with 4 raw iron");

        // Calling use on the server player opens the bundle's menu on the server; the print right
        // after shows the client's screen already open as well.
        bundle.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        System.out.println("2. Used the bundle: the server opened " + name(player.containerMenu) + ", the client shows " + name(MC.gui.screen()));
        // In the bundle menu, slot 19 is inventory slot 9, so this left click picks up the 4 raw
        // iron and the next one puts them into bundle slot 0.
        click(19, 0);
        click(0, 0);
        System.out.println("3. Moved the raw iron into the bundle's first slot; the bundle now holds " + contents(bundle));
        // Closes the bundle menu from the client side before the belt is used.
        MC.player.closeContainer();

        // Enchantments are registry holders: the SMELT key is looked up in the server's
        // registries, throwing if absent, and set at level 3.
        ItemEnchantments.Mutable smelt = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        smelt.set(server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(ModEnchantments.SMELT).orElseThrow(), 3);
        bundle.set(DataComponents.ENCHANTMENTS, smelt.toImmutable());
        // Selected hotbar slot 1 holds the belt, so the held stack matches the MAIN_HAND use
        // below.
        player.getInventory().selected = 1;
        belt.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        System.out.println("4. Gave the bundle Smelt III and used the belt: the client shows " + name(MC.gui.screen()));
        // In the belt menu the hotbar starts at menu slot 55, so this picks up the bundle from
        // hotbar slot 0, and the next click drops it into belt slot 0, menu slot 9.
        click(55, 0);
        click(9, 0);
        System.out.println("5. Put the bundle into the belt: the belt holds " + contents(belt));
        // Button 1, a right click, on a belt slot selects that bundle, and menu slots 0 to 8 then
        // show its contents.
        click(9, 1);
        System.out.println("6. Right-clicked the bundle in the belt: its slots show " + contents(screen().getMenu().slots.subList(0, 9)));
        // The enchantment tests expect one item smelted after 40 ticks at level III.
        for (int i = 0; i < 40; i++) server.tick();
        System.out.println("7. After 40 ticks the Smelt bundle in the belt holds " + contents(screen().getMenu().slots.subList(0, 9)));
        MC.player.closeContainer();
        // The outer contents() drops empty slots, so get(0) is the first bundle in the belt; the
        // inner call reads what closing the menu left saved in it.
        System.out.println("8. Closed the belt; the bundle saved in it holds " + contents(contents(belt).get(0)));
    }

    /**
     * Prints "nothing" for a null menu or screen, otherwise the bare class name.
     */
    static String name(Object o) {
        return o == null ? "nothing" : o.getClass().getSimpleName();
    }

    static AbstractContainerScreen<?> screen() {
        return (AbstractContainerScreen<?>) MC.gui.screen();
    }

    /**
     * Slot positions are relative to the screen's top-left corner; adding 8 lands in the middle of
     * a 16-pixel slot.
     */
    static void click(int slotIndex, int button) {
        Slot slot = screen().getMenu().slots.get(slotIndex);
        screen().mouseClicked(new MouseButtonEvent(screen().getGuiLeft() + slot.x + 8, screen().getGuiTop() + slot.y + 8, button), false);
    }

    /**
     * Reads the CONTAINER component into 9 positions, all empty when the component is missing,
     * then keeps only non-empty stacks, so list indices no longer match slot numbers.
     */
    static List<ItemStack> contents(ItemStack stack) {
        NonNullList<ItemStack> items = NonNullList.withSize(9, ItemStack.EMPTY);
        stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(items);
        return items.stream().filter(s -> !s.isEmpty()).toList();
    }

    /**
     * Same filtering for menu slots, used on the selected bundle's slots 0 to 8.
     */
    static List<ItemStack> contents(List<Slot> slots) {
        return slots.stream().map(Slot::getItem).filter(s -> !s.isEmpty()).toList();
    }
}
