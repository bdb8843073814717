/*
 * Carries the belt's slot list from getTooltipImage to the tooltip renderer, keeping and returning
 * the same list it was given.
 */
package com.dravavik.bundleexpansion.item.tooltip;

import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public class ModBeltTooltip implements TooltipComponent {
    private final NonNullList<ItemStack> items;

    public ModBeltTooltip(NonNullList<ItemStack> items) {
        this.items = items;
    }

    public NonNullList<ItemStack> getItems() {
        return items;
    }
}
