// Stand-in for Minecraft, for this mod's calls alone.
// Texts are looked up in assets/<mod id>/lang/en_us.json of each mod.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private static Map<String, String> language;

    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    // Colours only change how the text is drawn, and nothing is drawn here.
    public MutableComponent withStyle(ChatFormatting style) {
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : translated());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    // A key with no entry shows as itself, as in the game.
    private String translated() {
        String pattern = language().get(key);
        if (pattern == null) {
            return key;
        }
        // String.format takes any Java conversion and can throw on a bad one, while the game's
        // translations fill only %s, numbered %1$s slots and %%.
        return String.format(pattern, Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : arg)
                .toArray());
    }

    /**
     * Loaded once, on first use, from every mod's en_us file, while the game uses the chosen
     * language and reloads it with resources.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> loaded = new HashMap<>();
            ClassLoader loader = MutableComponent.class.getClassLoader();
            try {
                for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                    String id = read(mod).getAsJsonObject().get("id").getAsString();
                    URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
                    if (lang != null) {
                        read(lang).getAsJsonObject().entrySet()
                                .forEach(entry -> loaded.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            language = loaded;
        }
        return language;
    }

    private static JsonElement read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
