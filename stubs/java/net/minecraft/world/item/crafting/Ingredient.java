// Stand-in for Minecraft's Ingredient (host code): item ids and #tags, as a recipe file names them.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;

public record Ingredient(List<String> values) {
    /**
     * Unknown ids are kept here and never match, while Minecraft fails to decode them.
     */
    public static Ingredient fromJson(JsonElement json) {
        List<String> values = new ArrayList<>();
        if (json.isJsonArray()) {
            json.getAsJsonArray().forEach(e -> values.add(e.getAsString()));
        } else {
            values.add(json.getAsString());
        }
        return new Ingredient(values);
    }

    public boolean test(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (String value : values) {
            if (value.startsWith("#") ? stack.is(ItemTags.create(Identifier.parse(value.substring(1))))
                    : stack.getItem().id().equals(Identifier.parse(value))) return true;
        }
        return false;
    }
}
