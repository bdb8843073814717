/*
 * Holds registry keys for the mod's five enchantments, each built from the bundleexpansion
 * namespace and a path in the enchantment registry. Handlers compare enchantment holders against
 * these keys rather than keeping enchantment objects.
 */
package com.dravavik.bundleexpansion.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class ModEnchantments {
    public static final ResourceKey<Enchantment> SMELT =
            ResourceKey.create(Registries.ENCHANTMENT,
                    Identifier.fromNamespaceAndPath("bundleexpansion", "smelt"));

    public static final ResourceKey<Enchantment> COOK =
            ResourceKey.create(Registries.ENCHANTMENT,
                    Identifier.fromNamespaceAndPath("bundleexpansion", "cook"));

    /**
     * getMagnetLevel and getSmeltLevel find levels by testing each holder on an item against
     * MAGNET and SMELT. Changing a path here changes which enchantment they react to.
     */
    public static final ResourceKey<Enchantment> MAGNET =
            ResourceKey.create(Registries.ENCHANTMENT,
                    Identifier.fromNamespaceAndPath("bundleexpansion", "magnet"));

    public static final ResourceKey<Enchantment> VOID =
            ResourceKey.create(Registries.ENCHANTMENT,
                    Identifier.fromNamespaceAndPath("bundleexpansion", "void"));

    public static final ResourceKey<Enchantment> FEEDING =
            ResourceKey.create(Registries.ENCHANTMENT,
                    Identifier.fromNamespaceAndPath("bundleexpansion", "feeding"));
}
