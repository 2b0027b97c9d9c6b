// Stand-in for Minecraft's RenderType (1.20.1, intermediary class_1921): named render states, one per name and texture.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class class_1921 {
    private static final Map<String, class_1921> TYPES = new ConcurrentHashMap<>();
    /**
     * Only a name is kept here, while Minecraft's render types also hold a vertex format and
     * render state.
     */
    private final String name;

    class_1921(String name) { this.name = name; }

    static class_1921 of(String name, class_2960 texture) {
        return TYPES.computeIfAbsent(texture == null ? name : name + "[" + texture + "]", n -> new class_1921(n) { });
    }

    public static class_1921 method_23026(class_2960 texture) { return of("eyes", texture); }
    public static class_1921 method_23578(class_2960 texture) { return of("entity_cutout_no_cull", texture); }
    public static class_1921 method_23580(class_2960 texture) { return of("entity_translucent", texture); }
    public static class_1921 method_23287(class_2960 texture) { return of("outline", texture); }
    public static class_1921 method_25448(class_2960 texture) { return of("armor_cutout_no_cull", texture); }
    public static class_1921 method_23593() { return of("lightning", null); }

    public String toString() { return name; }
}
