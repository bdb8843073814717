// Stand-in for Minecraft's Component (host code): plain or translated text, translated from assets/<ns>/lang/en_us.json.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.DataFiles;

/**
 * Equality is identity here; Minecraft's components compare their contents.
 */
public final class Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translate;

    private Component(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public String getString() {
        if (!translate) return text;
        if (language == null) {
            Map<String, String> lines = new HashMap<>();
            DataFiles.list("assets", "lang").forEach((id, json) -> {
                // Only en_us is read, where Minecraft uses the chosen language.
                if (id.path().equals("en_us")) json.entrySet().forEach(e -> lines.put(e.getKey(), e.getValue().getAsString()));
            });
            language = lines;
        }
        return language.getOrDefault(text, text);
    }

    @Override
    public String toString() {
        return getString();
    }
}
