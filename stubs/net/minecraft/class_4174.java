// Stand-in for Minecraft's FoodProperties (1.20.1, intermediary class_4174), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_4174 {
    private final int nutrition;
    private final float saturation;
    private final boolean canAlwaysEat;
    /**
     * Each effect and chance is a Map.Entry, not Minecraft's Pair, and the meat and fast-food
     * flags are not kept.
     */
    private final List<Map.Entry<class_1293, Float>> effects;

    private class_4174(class_4175 b) {
        nutrition = b.nutrition;
        saturation = b.saturation;
        canAlwaysEat = b.canAlwaysEat;
        effects = List.copyOf(b.effects);
    }

    public int method_19230() { return nutrition; }

    public float method_19231() { return saturation; }

    public boolean method_19233() { return canAlwaysEat; }

    public List<Map.Entry<class_1293, Float>> method_19235() { return effects; }

    public static class class_4175 {
        private int nutrition;
        private float saturation;
        private boolean canAlwaysEat;
        private final List<Map.Entry<class_1293, Float>> effects = new ArrayList<>();

        public class_4175 method_19238(int nutrition) { this.nutrition = nutrition; return this; }

        public class_4175 method_19237(float saturation) { this.saturation = saturation; return this; }

        public class_4175 method_19240() { canAlwaysEat = true; return this; }

        public class_4175 method_19239(class_1293 effect, float chance) { effects.add(Map.entry(effect, chance)); return this; }

        public class_4174 method_19242() { return new class_4174(this); }
    }
}
