/*
 * Registers the mod's two menu types under the bundleexpansion namespace. Each type is built with
 * IMenuTypeExtension, so its factory receives the opening buffer that the menus' buffer
 * constructors decode. register must be given the mod event bus before any holder is read.
 */
package com.dravavik.bundleexpansion.inventory;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "bundleexpansion");

    public static final DeferredHolder<MenuType<?>, MenuType<ModBundleBeltMenu>> BUNDLE_BELT_MENU =
            MENUS.register("bundle_belt_menu", () -> IMenuTypeExtension.create(ModBundleBeltMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<ModBundleMenu>> BUNDLE_MENU =
            MENUS.register("bundle_menu", () -> IMenuTypeExtension.create(ModBundleMenu::new));

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
