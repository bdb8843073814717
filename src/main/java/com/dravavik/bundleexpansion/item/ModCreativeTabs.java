/*
 * Adds one creative inventory tab that lists the plain bundle, the sixteen dyed bundles and the
 * bundle belt, followed by enchanted books for the mod's five enchantments. Items come from
 * DeferredItem holders, so displayItems only resolves them when the tab is populated. The books
 * are built from the enchantment registry lookup found in the tab parameters. register must be
 * called with the mod event bus for the tab to exist.
 */
package com.dravavik.bundleexpansion.item;

import com.dravavik.bundleexpansion.enchantment.ModEnchantments;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "bundleexpansion");

    /**
     * Nothing here reads the field, which is why the unused warning is suppressed; registering the
     * supplier is what creates the tab.
     */
    @SuppressWarnings("unused")
    public static final Supplier<CreativeModeTab> BUNDLE_EXPANSION_TAB = CREATIVE_MODE_TABS.register("bundle_expansion_tab",
            () -> CreativeModeTab.builder( )
                    .title(Component.translatable("itemGroup.bundleexpansion"))
                    .icon(() -> ModItems.BUNDLE.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in the order of these accept calls.
                        output.accept(ModItems.BUNDLE.get());
                        output.accept(ModItems.WHITE_BUNDLE.get());
                        output.accept(ModItems.ORANGE_BUNDLE.get());
                        output.accept(ModItems.MAGENTA_BUNDLE.get());
                        output.accept(ModItems.LIGHT_BLUE_BUNDLE.get());
                        output.accept(ModItems.YELLOW_BUNDLE.get());
                        output.accept(ModItems.LIME_BUNDLE.get());
                        output.accept(ModItems.PINK_BUNDLE.get());
                        output.accept(ModItems.GRAY_BUNDLE.get());
                        output.accept(ModItems.LIGHT_GRAY_BUNDLE.get());
                        output.accept(ModItems.CYAN_BUNDLE.get());
                        output.accept(ModItems.PURPLE_BUNDLE.get());
                        output.accept(ModItems.BLUE_BUNDLE.get());
                        output.accept(ModItems.BROWN_BUNDLE.get());
                        output.accept(ModItems.GREEN_BUNDLE.get());
                        output.accept(ModItems.RED_BUNDLE.get());
                        output.accept(ModItems.BLACK_BUNDLE.get());
                        output.accept(ModItems.BUNDLE_BELT.get());

                        // lookupOrThrow fails if the parameters' holders have no enchantment
                        // registry; a single missing enchantment key is handled inside
                        // addEnchantedBooks instead.
                        HolderLookup.RegistryLookup<Enchantment> enchantments = parameters.holders().lookupOrThrow(Registries.ENCHANTMENT);
                        // The last argument is the highest level listed, e.g. 3 gives books at
                        // levels 1, 2 and 3, while VOID and FEEDING each get only a level 1 book.
                        addEnchantedBooks(output, enchantments, ModEnchantments.SMELT, 3);
                        addEnchantedBooks(output, enchantments, ModEnchantments.COOK, 3);
                        addEnchantedBooks(output, enchantments, ModEnchantments.MAGNET, 3);
                        addEnchantedBooks(output, enchantments, ModEnchantments.VOID, 1);
                        addEnchantedBooks(output, enchantments, ModEnchantments.FEEDING, 1);
                    }).build());

    private static void addEnchantedBooks(CreativeModeTab.Output output,
                                           HolderLookup.RegistryLookup<Enchantment> registry,
                                           ResourceKey<Enchantment> enchantmentKey,
                                           int maxLevel) {
        // If the key is absent from the registry, that enchantment is skipped quietly instead of
        // failing the whole tab.
        registry.get(enchantmentKey).ifPresent(holder -> {
            for (int level = 1; level <= maxLevel; level++) {
                ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
                // A fresh mutable set is made for each book, so each book holds exactly one
                // enchantment at one level.
                ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                enchantments.set(holder, level);
                // The enchantment goes under STORED_ENCHANTMENTS, the component books use for
                // enchantments they carry, rather than as an active enchantment on the book.
                book.set(DataComponents.STORED_ENCHANTMENTS, enchantments.toImmutable());
                output.accept(book);
            }
        });
    }

    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
