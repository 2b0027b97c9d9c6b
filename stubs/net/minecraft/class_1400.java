// Stand-in for Minecraft's NearestAttackableTargetGoal (1.20.1, intermediary class_1400), written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1405 {
    protected final Class<T> field_6643;
    protected final int field_6641;
    protected class_1309 field_6644;
    private final Predicate<class_1309> selector;

    public class_1400(class_1308 mob, Class<T> type, int randomInterval, boolean mustSee, boolean mustReach, Predicate<class_1309> selector) {
        super(mob, mustSee, mustReach);
        this.field_6643 = type;
        this.field_6641 = method_38848(randomInterval);
        this.selector = selector;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    public boolean method_6264() {
        if (field_6641 > 0 && field_6660.method_6051().method_43048(field_6641) != 0) return false;
        field_6644 = null;
        double range = method_6326();
        double best = range * range;
        // The game widens the search box by only 4 blocks vertically, while this stub widens it by
        // the full range on every axis.
        for (T e : field_6660.method_37908().method_8390(field_6643, field_6660.method_5829().method_1014(range), e -> true)) {
            double d = field_6660.method_5858(e);
            if (d <= best && method_6328(e, true, selector)) {
                best = d;
                field_6644 = e;
            }
        }
        return field_6644 != null;
    }

    public void method_6269() {
        field_6660.method_5980(field_6644);
        super.method_6269();
    }
}
