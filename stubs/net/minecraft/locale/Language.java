// Stand-in for Minecraft 1.20.1 (net.minecraft.locale.Language): plain host for running the mod here.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Language {
    private static final Language INSTANCE = new Language();
    /**
     * Only five keys are built in; Minecraft's language holds every entry of its language file.
     */
    private final Map<String, String> entries = new ConcurrentHashMap<>(Map.of("gui.done", "Done", "gui.cancel", "Cancel",
            "gui.back", "Back", "gui.yes", "Yes", "gui.no", "No"));

    public static Language getInstance() {
        return INSTANCE;
    }

    /** Merges every assets/<modid>/lang/en_us.json on the class path. */
    public static void loadMod(String modid) {
        // Minecraft has no such method; later files found overwrite earlier keys.
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = Language.class.getClassLoader();
            Enumeration<URL> urls = loader.getResources("assets/" + modid + "/lang/en_us.json");
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        INSTANCE.entries.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not load language of " + modid, e);
        }
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
