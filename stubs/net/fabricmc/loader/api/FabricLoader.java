// Stand-in for Fabric Loader, for this mod's calls alone.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * This path is relative to the working directory, whereas Fabric Loader gives the game
     * directory's config folder.
     */
    public Path getConfigDir() {
        return Path.of("config");
    }

    // (host) Creates the classes named under entrypoints.<key> in every fabric.mod.json.
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        // Each call here creates new instances, where Fabric Loader keeps one per entrypoint.
        ClassLoader loader = FabricLoader.class.getClassLoader();
        List<T> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject all = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (all == null || !all.has(key)) {
                        continue;
                    }
                    for (JsonElement name : all.getAsJsonArray(key)) {
                        Class<?> found = Class.forName(name.getAsString(), true, loader);
                        entrypoints.add(type.cast(found.getDeclaredConstructor().newInstance()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not create the " + key + " entrypoints", e);
        }
        return entrypoints;
    }
}
