// Stand-in for Minecraft's Enchantment (host code): an enchantment read from data/<ns>/enchantment/<name>.json.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
}
