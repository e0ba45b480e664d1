// Stand-in for Minecraft 1.20.1 (net.minecraft.util.GsonHelper): plain host for running the mod here.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import java.io.Reader;

public final class GsonHelper {
    private GsonHelper() {}

    private static JsonElement require(JsonObject json, String key, String type) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find " + type);
        return json.get(key);
    }

    private static JsonSyntaxException wrong(JsonElement e, String name, String type) {
        // The message ends with the element's full JSON text, or null; the game's helper names the
        // element's kind with a shortened text instead.
        return new JsonSyntaxException("Expected " + name + " to be " + type + ", was " + (e == null ? "null" : e.toString()));
    }

    /** Element as a string (any primitive). */
    public static String convertToString(JsonElement e, String name) {
        if (e != null && e.isJsonPrimitive()) return e.getAsString();
        throw wrong(e, name, "a string");
    }

    private static JsonElement number(JsonElement e, String name) {
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e;
        throw wrong(e, name, "a number");
    }

    /** Required string member. */
    public static String m_13906_(JsonObject json, String key) {
        return convertToString(require(json, key, "a string"), key);
    }

    /** Optional string member. */
    public static String m_13851_(JsonObject json, String key, String fallback) {
        return json.has(key) ? convertToString(json.get(key), key) : fallback;
    }

    /** Optional int member. */
    public static int m_13824_(JsonObject json, String key, int fallback) {
        return json.has(key) ? number(json.get(key), key).getAsInt() : fallback;
    }

    /** Optional float member. */
    public static float m_13820_(JsonObject json, String key, float fallback) {
        return json.has(key) ? number(json.get(key), key).getAsFloat() : fallback;
    }

    /** Optional boolean member. */
    public static boolean m_13855_(JsonObject json, String key, boolean fallback) {
        if (!json.has(key)) return fallback;
        JsonElement e = json.get(key);
        if (e.isJsonPrimitive()) return e.getAsBoolean();
        throw wrong(e, key, "a boolean");
    }

    /** Element as an object. */
    public static JsonObject m_13918_(JsonElement e, String name) {
        if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        throw wrong(e, name, "a JsonObject");
    }

    /** Element as an array. */
    public static JsonArray m_13924_(JsonElement e, String name) {
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        throw wrong(e, name, "a JsonArray");
    }

    /** Required object member. */
    public static JsonObject m_13930_(JsonObject json, String key) {
        return m_13918_(require(json, key, "a JsonObject"), key);
    }

    /** Required array member. */
    public static JsonArray m_13933_(JsonObject json, String key) {
        return m_13924_(require(json, key, "a JsonArray"), key);
    }

    /** Optional array member. */
    public static JsonArray m_13832_(JsonObject json, String key, JsonArray fallback) {
        return json.has(key) ? m_13924_(json.get(key), key) : fallback;
    }

    /** Parses a JSON object from the reader. */
    public static JsonObject m_13859_(Reader reader) {
        // JsonParser.parseReader reads leniently, so input that the game's strict parse rejects,
        // such as unquoted names, is accepted here.
        JsonElement e = JsonParser.parseReader(reader);
        return m_13918_(e, "json");
    }
}
