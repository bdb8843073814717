// Stand-in for Minecraft's ItemTags (host code): item tags, read from data/<ns>/tags/item/<name>.json on the class path.
package net.minecraft.tags;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.DataFiles;
import net.minecraft.world.item.Item;

public class ItemTags {
    /** Each tag's items, read from its files once. */
    private static final Map<Identifier, Set<Identifier>> TAGS = new HashMap<>();

    public static TagKey<Item> create(Identifier location) {
        return new TagKey<>("item", location);
    }

    public static boolean contains(TagKey<Item> tag, Identifier itemId) {
        return TAGS.computeIfAbsent(tag.location(), location -> values(location, new HashSet<>())).contains(itemId);
    }

    private static Set<Identifier> values(Identifier tag, Set<Identifier> out) {
        // Every copy's entries are merged, and the file's "replace" and each entry's "required"
        // flags are ignored, though Minecraft's tag loader honours both.
        String path = "data/" + tag.namespace() + "/tags/item/" + tag.path() + ".json";
        for (var file : DataFiles.read(path)) {
            for (JsonElement value : file.getAsJsonArray("values")) {
                String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (id.startsWith("#")) {
                    values(Identifier.parse(id.substring(1)), out);
                } else {
                    out.add(Identifier.parse(id));
                }
            }
        }
        return out;
    }
}
