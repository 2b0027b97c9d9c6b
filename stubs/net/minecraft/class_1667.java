// Stand-in for Minecraft's Arrow (1.20.1, intermediary class_1667), written from the mod's calls.
package net.minecraft;

import java.util.*;

public class class_1667 extends class_1665 {
    private final List<class_1293> effects = new ArrayList<>();

    public class_1667(class_1299<? extends class_1667> type, class_1937 level) { super(type, level); }
    public class_1667(class_1937 level, double x, double y, double z) { super(class_1299.field_6122, x, y, z, level); }
    public class_1667(class_1937 level, class_1309 shooter) { super(class_1299.field_6122, shooter, level); }

    public void method_7459(class_1799 stack) {
        effects.clear();
        effects.addAll(class_1844.method_8067(stack));
    }

    /**
     * This is always the same plain stack, even when effects are set; Minecraft's Arrow gives a
     * tipped arrow carrying them.
     */
    protected class_1799 method_7445() { return new class_1799(class_1802.field_8107); }

    protected void method_7450(class_1309 target) {
        super.method_7450(target);
        for (class_1293 e : effects) target.method_37222(new class_1293(e.method_5579(), Math.max(e.method_5584() / 8, 1), e.method_5578(), e.method_5591(), e.method_5581()), method_37225());
    }
}
