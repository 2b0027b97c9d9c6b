// Stand-in for Minecraft's VillagerData (1.20.1, intermediary class_3850), written from the mod's calls.
package net.minecraft;

/**
 * Drops the villager type that Minecraft's data also holds.
 */
public class class_3850 {
    private final class_3852 profession;
    private final int level;

    public class_3850(class_3852 profession, int level) { this.profession = profession; this.level = Math.max(1, level); }

    public class_3852 method_16924() { return profession; }
    public int method_16925() { return level; }
    public class_3850 method_16921(class_3852 p) { return new class_3850(p, level); }
    public class_3850 method_16920(int l) { return new class_3850(profession, l); }
}
