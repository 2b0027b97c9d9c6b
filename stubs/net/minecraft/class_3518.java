// Stand-in for Minecraft's GsonHelper (1.20.1, intermediary class_3518), written from the mod's calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class class_3518 {
    public static int method_15282(JsonObject json, String name, int fallback) {
        if (!json.has(name)) return fallback;
        JsonElement e = json.get(name);
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsInt();
        throw new com.google.gson.JsonSyntaxException("Expected " + name + " to be a Int, was " + e);
    }
}
