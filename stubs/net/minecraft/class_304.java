// Stand-in for Minecraft's KeyMapping (1.20.1, intermediary class_304): a key's clicks are queued until consumed.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 implements Comparable<class_304> {
    private static final Map<class_3675.class_306, class_304> MAP = new HashMap<>();
    private final String name, category;
    private int clickCount;

    public class_304(String name, class_3675.class_307 type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        MAP.put(type.method_1447(keyCode), this);
    }

    /** click: one more press of the mapping bound to the key. */
    public static void method_1420(class_3675.class_306 key) {
        class_304 k = MAP.get(key);
        if (k != null) k.clickCount++;
    }

    /** releaseAll (a screen opening): pending clicks are dropped. */
    public static void method_1437() {
        for (class_304 k : MAP.values()) k.clickCount = 0;
    }

    public boolean method_1436() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public int compareTo(class_304 o) { return category.equals(o.category) ? name.compareTo(o.name) : category.compareTo(o.category); }
}
