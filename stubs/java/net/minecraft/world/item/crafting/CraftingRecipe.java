// Stand-in for Minecraft's CraftingRecipe (host code).
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
}
