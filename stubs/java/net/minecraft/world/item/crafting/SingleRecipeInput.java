// Stand-in for Minecraft's SingleRecipeInput (host code): one item, as a furnace holds it.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) implements RecipeInput {
}
