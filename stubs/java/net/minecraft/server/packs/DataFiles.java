// Stand-in for the host's data pack reading: JSON files under data/ and assets/ on the class path.
package net.minecraft.server.packs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class DataFiles {
    /** Every copy of one file on the class path. */
    public static List<JsonObject> read(String path) {
        List<JsonObject> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(DataFiles.class.getClassLoader().getResources(path))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    out.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    /** The files of one kind in every namespace, e.g. "recipe" for data/<ns>/recipe/<path>.json. */
    public static Map<Identifier, JsonObject> list(String root, String kind) {
        Map<Identifier, JsonObject> out = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(DataFiles.class.getClassLoader().getResources(root))) {
                Path base = Path.of(url.toURI());
                try (Stream<Path> namespaces = Files.list(base)) {
                    for (Path ns : namespaces.sorted().toList()) {
                        Path dir = ns.resolve(kind);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                                String name = dir.relativize(file).toString().replace('\\', '/');
                                out.put(Identifier.fromNamespaceAndPath(ns.getFileName().toString(), name.substring(0, name.length() - 5)),
                                        JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
