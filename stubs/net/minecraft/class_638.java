// Stand-in for Minecraft's ClientLevel (1.20.1, intermediary class_638), written from the mod's calls.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.loader.impl.game.IntegratedGame;
import net.minecraft.server.MinecraftServer;

/** The client's level: blocks and time are those of the integrated server's level of the same dimension, as its chunk and time packets bring them. */
public class class_638 extends class_1937 {
    private final class_5294 effects;

    public class_638(class_5321<class_1937> dimension) {
        super(dimension, true);
        String effectsId = dimension.method_29177().toString();
        class_2960 id = dimension.method_29177();
        try (InputStream in = class_638.class.getClassLoader().getResourceAsStream("data/" + id.method_12836() + "/dimension/" + id.method_12832() + ".json")) {
            if (in != null) {
                class_2960 type = new class_2960(JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().get("type").getAsString());
                effectsId = type.toString();
                try (InputStream t = class_638.class.getClassLoader().getResourceAsStream("data/" + type.method_12836() + "/dimension_type/" + type.method_12832() + ".json")) {
                    JsonObject o = t == null ? null : JsonParser.parseReader(new InputStreamReader(t)).getAsJsonObject();
                    if (o != null && o.has("effects")) effectsId = o.get("effects").getAsString();
                }
            }
        } catch (Exception ignored) {
        }
        effects = class_5294.forId(new class_2960(effectsId));
    }

    class_3218 server() {
        MinecraftServer s = IntegratedGame.server();
        return s == null ? null : s.method_3847(method_27983());
    }

    public class_5294 method_28103() { return effects; }
    public class_2680 method_8320(class_2338 pos) { class_3218 l = server(); return l == null ? super.method_8320(pos) : l.method_8320(pos); }
    public class_2586 method_8321(class_2338 pos) { class_3218 l = server(); return l == null ? super.method_8321(pos) : l.method_8321(pos); }
    public long method_8510() { class_3218 l = server(); return l == null ? super.method_8510() : l.method_8510(); }
    public long method_8532() { class_3218 l = server(); return l == null ? super.method_8532() : l.method_8532(); }

    /** removeEntity: the entity the server no longer pairs with the local player leaves this level (Fabric's client ENTITY_UNLOAD). */
    void leave(class_1297 e) {
        ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(e, this);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
        class_310.method_1551().field_1713.method_3056(particle, x, y, z, dx, dy, dz);
    }
}
