// Stand-in for Minecraft's Enchantment (host code): an enchantment read from data/<ns>/enchantment/<name>.json,
// with the ids of its effects.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel, Set<String> effects) {
}
