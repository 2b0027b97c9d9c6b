// Stand-in for Minecraft's DefaultRandomPos (1.20.1, intermediary class_5532), written from the mod's calls.
package net.minecraft;

public class class_5532 {
    public static class_243 method_31510(class_1314 mob, int radius, int yRange) {
        return find(mob, radius, yRange, null, 0);
    }

    public static class_243 method_31511(class_1314 mob, int radius, int yRange, class_243 avoid) {
        return find(mob, radius, yRange, mob.method_19538().method_1020(avoid), 0);
    }

    // mode 0: a spot without path malus, 1: standing on solid ground out of water, 2: in water
    static class_243 find(class_1314 mob, int radius, int yRange, class_243 dir, int mode) {
        class_5819 random = mob.method_6051();
        class_1937 level = mob.method_37908();
        // Returns the first of up to 10 tries that passes, while the game scores every try by the
        // mob's walk target value, keeps the best one and also checks the mob's home restriction.
        for (int i = 0; i < 10; i++) {
            int dx, dz;
            if (dir == null) {
                dx = random.method_43048(2 * radius + 1) - radius;
                dz = random.method_43048(2 * radius + 1) - radius;
            } else {
                double a = Math.atan2(dir.field_1350, dir.field_1352) - Math.PI / 2 + (2 * random.method_43057() - 1) * Math.PI / 2;
                double d = Math.sqrt(random.method_43058()) * Math.sqrt(2) * radius;
                dx = (int) Math.floor(-d * Math.sin(a));
                dz = (int) Math.floor(d * Math.cos(a));
                if (Math.abs(dx) > radius || Math.abs(dz) > radius) continue;
            }
            class_2338 pos = mob.method_24515().method_10069(dx, random.method_43048(2 * yRange + 1) - yRange, dz);
            if (mode == 1) {
                for (int up = 0; up < yRange && class_14.method_58(level, pos) == class_7.field_22; up++) pos = pos.method_10084();
                if (class_14.method_58(level, pos.method_10074()) != class_7.field_22 || class_14.method_58(level, pos) == class_7.field_18) continue;
            }
            if (mode == 2 ? class_14.method_58(level, pos) != class_7.field_18 : mob.method_5944(class_14.method_23476(level, pos)) != 0.0F) continue;
            return new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        }
        return null;
    }
}
