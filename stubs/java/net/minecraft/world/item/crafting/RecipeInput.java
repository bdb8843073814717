// Stand-in for Minecraft's RecipeInput (host code): what a recipe is matched against.
package net.minecraft.world.item.crafting;

public interface RecipeInput {
}
