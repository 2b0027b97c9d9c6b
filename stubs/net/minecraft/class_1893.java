// Stand-in for Minecraft's Enchantments (1.20.1, intermediary class_1893), written from the mod's calls.
package net.minecraft;

public class class_1893 {
    private static final class_1304[] ARMOR = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
    private static final class_1304[] MAINHAND = {class_1304.field_6173};
    public static final class_1887 field_9095 = reg("fire_protection", new Plain(class_1887.class_1888.field_9090, class_1886.field_9068, 4, 10, 8, 8, 1, ARMOR));
    public static final class_1887 field_9107 = reg("blast_protection", new Plain(class_1887.class_1888.field_9088, class_1886.field_9068, 4, 5, 8, 8, 1, ARMOR));
    public static final class_1887 field_9124 = reg("fire_aspect", new Plain(class_1887.class_1888.field_9088, class_1886.field_9074, 2, 10, 20, 50, 0, MAINHAND));
    public static final class_1887 field_9099 = reg("silk_touch", new Plain(class_1887.class_1888.field_9091, class_1886.field_9069, 1, 15, 0, 50, 0, MAINHAND));
    public static final class_1887 field_9098 = reg("quick_charge", new Plain(class_1887.class_1888.field_9090, class_1886.field_9081, 3, 12, 20, -50, 0, MAINHAND));
    public static final class_1887 field_9132 = reg("piercing", new Plain(class_1887.class_1888.field_9087, class_1886.field_9081, 4, 1, 10, -50, 0, MAINHAND));

    private static class_1887 reg(String id, class_1887 e) {
        return class_2378.method_10226(class_7923.field_41176, id, e);
    }

    private static final class Plain extends class_1887 {
        private final int max, base, step, span, group;

        Plain(class_1888 rarity, class_1886 category, int max, int base, int step, int span, int group, class_1304[] slots) {
            super(rarity, category, slots);
            this.max = max;
            this.base = base;
            this.step = step;
            this.span = span;
            this.group = group;
        }

        public int method_8183() { return max; }

        public int method_8182(int level) { return base + (level - 1) * step; }

        /**
         * For fire_aspect and silk_touch this is the stub's own min cost plus 50; Minecraft adds
         * 50 to the base formula 1 + level * 10 instead, so silk_touch's cap is 61 there, 65 here.
         */
        public int method_20742(int level) { return span < 0 ? -span : method_8182(level) + span; }

        protected boolean method_8180(class_1887 other) {
            return super.method_8180(other) && (group == 0 || !(other instanceof Plain p) || p.group != group);
        }
    }
}
