/*
 * Holds item tag keys in the bundleexpansion namespace, so BUNDLES is bundleexpansion:bundles,
 * whose members are listed in data files.
 */
package com.dravavik.bundleexpansion.util;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModTags {

    public static class Items {
        public static final TagKey<Item> BUNDLES = tag("bundles");

        private static TagKey<Item> tag(String name) {
            return ItemTags.create(Identifier.fromNamespaceAndPath("bundleexpansion", name));
        }
    }
}
