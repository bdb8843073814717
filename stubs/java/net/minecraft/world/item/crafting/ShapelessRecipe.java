// Stand-in for Minecraft's ShapelessRecipe (host code): each grid item must meet one ingredient, in any order.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ShapelessRecipe(List<Ingredient> ingredients, ItemStack result) implements CraftingRecipe {
    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<Ingredient> left = new ArrayList<>(ingredients);
        for (ItemStack stack : input.items()) {
            if (stack.isEmpty()) continue;
            int match = -1;
            // Each item takes the first ingredient that fits, with no backtracking, while
            // Minecraft searches for a full assignment.
            for (int i = 0; i < left.size() && match < 0; i++) {
                if (left.get(i).test(stack)) match = i;
            }
            if (match < 0) return false;
            left.remove(match);
        }
        return left.isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.copy();
    }
}
