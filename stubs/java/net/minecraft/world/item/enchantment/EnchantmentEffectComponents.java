// Stand-in for Minecraft's EnchantmentEffectComponents (host code): the effect ids enchantment data files name.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;

public class EnchantmentEffectComponents {
    public static final DataComponentType<Object> PREVENT_ARMOR_CHANGE = new DataComponentType<>("minecraft:prevent_armor_change");
}
