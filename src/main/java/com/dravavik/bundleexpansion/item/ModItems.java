/*
 * Declares the mod's items in one deferred item register under the bundleexpansion namespace.
 * There is one bundle belt and seventeen bundles, the undyed one plus sixteen colours, each built
 * by its class constructor from the properties the register supplies. The holders resolve only
 * after register hooks ITEMS to the mod event bus, so other code should call get() on them only
 * once registration has run.
 */
package com.dravavik.bundleexpansion.item;

import com.dravavik.bundleexpansion.item.custom.ModBundleBeltItem;
import com.dravavik.bundleexpansion.item.custom.ModBundleItem;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("bundleexpansion");

    /**
     * The belt has its own item class, ModBundleBeltItem, unlike the bundles below.
     */
    public static final DeferredItem<ModBundleBeltItem> BUNDLE_BELT = ITEMS.registerItem("bundle_belt", ModBundleBeltItem::new);

    /**
     * Registry ids carry an expanded_ prefix that the field names lack, e.g. BUNDLE is
     * expanded_bundle; saved stacks refer to the ids, not the field names, so changing an id
     * changes what existing stacks resolve to.
     */
    public static final DeferredItem<ModBundleItem> BUNDLE = ITEMS.registerItem("expanded_bundle", ModBundleItem::new);
    /**
     * Every colour uses the same ModBundleItem class, so no colour has behaviour of its own in
     * code; only the registry id tells them apart.
     */
    public static final DeferredItem<ModBundleItem> WHITE_BUNDLE = ITEMS.registerItem("expanded_white_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> ORANGE_BUNDLE = ITEMS.registerItem("expanded_orange_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> MAGENTA_BUNDLE = ITEMS.registerItem("expanded_magenta_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> LIGHT_BLUE_BUNDLE = ITEMS.registerItem("expanded_light_blue_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> YELLOW_BUNDLE = ITEMS.registerItem("expanded_yellow_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> LIME_BUNDLE = ITEMS.registerItem("expanded_lime_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> PINK_BUNDLE = ITEMS.registerItem("expanded_pink_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> GRAY_BUNDLE = ITEMS.registerItem("expanded_gray_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> LIGHT_GRAY_BUNDLE = ITEMS.registerItem("expanded_light_gray_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> CYAN_BUNDLE = ITEMS.registerItem("expanded_cyan_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> PURPLE_BUNDLE = ITEMS.registerItem("expanded_purple_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> BLUE_BUNDLE = ITEMS.registerItem("expanded_blue_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> BROWN_BUNDLE = ITEMS.registerItem("expanded_brown_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> GREEN_BUNDLE = ITEMS.registerItem("expanded_green_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> RED_BUNDLE = ITEMS.registerItem("expanded_red_bundle", ModBundleItem::new);
    public static final DeferredItem<ModBundleItem> BLACK_BUNDLE = ITEMS.registerItem("expanded_black_bundle", ModBundleItem::new);

    /**
     * Must run during mod construction so the items exist before any holder's get() is called.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
