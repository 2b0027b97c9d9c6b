// Stand-in for Minecraft's Goal (1.20.1, intermediary class_1352), written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    private final EnumSet<class_4134> flags = EnumSet.noneOf(class_4134.class);

    public abstract boolean method_6264();

    public boolean method_6266() {
        return method_6264();
    }

    public boolean method_6267() {
        return true;
    }

    public void method_6269() {
    }

    public void method_6270() {
    }

    public boolean method_38846() {
        return false;
    }

    public void method_6268() {
    }

    public void method_6265(EnumSet<class_4134> set) {
        flags.clear();
        flags.addAll(set);
    }

    public EnumSet<class_4134> method_6271() {
        return flags;
    }

    protected int method_38847(int ticks) {
        return method_38846() ? ticks : method_38848(ticks);
    }

    protected static int method_38848(int ticks) {
        // Negative even ticks differ from the game's ceiling division: -2 gives 0 here and -1
        // there.
        return (ticks + 1) / 2;
    }

    public static enum class_4134 { field_18405, field_18406, field_18407, field_18408 }
}
