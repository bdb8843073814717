// Stand-in for Minecraft's EnchantmentHelper (host code): whether a stack's enchantments carry an effect.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static boolean has(ItemStack stack, DataComponentType<?> effect) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).keySet().stream()
                .anyMatch(holder -> holder.value().effects().contains(effect.name()));
    }
}
