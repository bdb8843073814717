// Stand-in for Minecraft's RecipeHolder (host code): a recipe and its id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.Identifier;

public record RecipeHolder<T>(Identifier id, T value) {
}
