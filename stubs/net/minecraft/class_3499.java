// Stand-in for Minecraft's StructureTemplate (1.20.1, intermediary class_3499), written from the mod's calls.
package net.minecraft;

public class class_3499 {
    final class_2487 data;

    class_3499(class_2487 data) { this.data = data; }

    public class_2382 method_15160() {
        class_2499 s = data.method_10554("size", 3);
        return s.size() < 3 ? class_2338.field_10980 : new class_2338(s.method_10600(0), s.method_10600(1), s.method_10600(2));
    }

    /**
     * The loaded tag's entries are copied as read, where Minecraft rebuilds them from its parsed
     * blocks and entities.
     */
    public class_2487 method_15175(class_2487 tag) {
        for (String k : new String[]{"palette", "palettes", "blocks", "entities", "size"}) {
            if (data.method_10545(k)) tag.method_10566(k, data.method_10580(k).method_10707());
        }
        tag.method_10569("DataVersion", 3465);
        return tag;
    }

    public static class_2338 method_15171(class_3492 s, class_2338 pos) {
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        boolean mirrored = s.mirror != class_2415.field_11302;
        if (s.mirror == class_2415.field_11300) z = -z;
        else if (s.mirror == class_2415.field_11301) x = -x;
        int px = s.pivot.method_10263(), pz = s.pivot.method_10260();
        return switch (s.rotation) {
            case field_11465 -> new class_2338(px - pz + z, y, px + pz - x);
            case field_11463 -> new class_2338(px + pz - z, y, pz - px + x);
            case field_11464 -> new class_2338(px + px - x, y, pz + pz - z);
            default -> mirrored ? new class_2338(x, y, z) : pos;
        };
    }
}
