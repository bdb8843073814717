// Stand-in for Minecraft's RecipeType (host code).
package net.minecraft.world.item.crafting;

public record RecipeType<T extends Recipe<?>>(String name) {
    /**
     * This type finds shapeless recipes only, while Minecraft's also covers shaped ones.
     */
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>("minecraft:crafting_shapeless");
    public static final RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>("minecraft:smelting");
    public static final RecipeType<BlastingRecipe> BLASTING = new RecipeType<>("minecraft:blasting");
}
