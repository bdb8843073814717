// Stand-in for Minecraft's RecipeManager (host code): the recipes read from data/<ns>/recipe/*.json on the class path.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.DataFiles;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<String, List<RecipeHolder<?>>> byType = new HashMap<>();

    public RecipeManager() {
        DataFiles.list("data", "recipe").forEach((id, json) -> {
            String type = json.get("type").getAsString();
            ItemStack result = result(json.getAsJsonObject("result"));
            Recipe<?> recipe = switch (type) {
                case "minecraft:crafting_shapeless" -> {
                    List<Ingredient> ingredients = new ArrayList<>();
                    json.getAsJsonArray("ingredients").forEach(e -> ingredients.add(Ingredient.fromJson(e)));
                    yield new ShapelessRecipe(ingredients, result);
                }
                case "minecraft:smelting" -> new SmeltingRecipe(Ingredient.fromJson(json.get("ingredient")), result);
                case "minecraft:blasting" -> new BlastingRecipe(Ingredient.fromJson(json.get("ingredient")), result);
                // Shaped recipes and all other recipe types are dropped here, though Minecraft
                // loads them.
                default -> null;
            };
            if (recipe != null) byType.computeIfAbsent(type, t -> new ArrayList<>()).add(new RecipeHolder<>(id, recipe));
        });
    }

    private static ItemStack result(JsonObject json) {
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        return new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(json.get("id").getAsString())), count);
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return byType.getOrDefault(type.name(), List.of()).stream()
                .map(holder -> (RecipeHolder<T>) holder)
                .filter(holder -> holder.value().matches(input, level))
                .findFirst();
    }
}
