package com.dravavik.bundleexpansion.item.tooltip;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

public class ModBeltTooltip implements TooltipComponent {
    private final net.minecraft.core.NonNullList<net.minecraft.world.item.ItemStack> items;

    public ModBeltTooltip(net.minecraft.core.NonNullList<net.minecraft.world.item.ItemStack> items) {
        this.items = items;
    }

    public net.minecraft.core.NonNullList<net.minecraft.world.item.ItemStack> getItems() {
        return items;
    }
}
