// Stand-in for Minecraft's HurtByTargetGoal (1.20.1, intermediary class_1399), written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

public class class_1399 extends class_1405 {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp;

    public class_1399(class_1314 mob, Class<?>... toIgnoreDamage) {
        super(mob, true, false);
        this.toIgnoreDamage = toIgnoreDamage;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    public boolean method_6264() {
        class_1309 last = field_6660.method_6065();
        // Unlike the game, a player attacker is not skipped when the universalAnger game rule is
        // on.
        if (field_6660.method_6117() == timestamp || last == null) return false;
        for (Class<?> c : toIgnoreDamage) {
            if (c.isInstance(last)) return false;
        }
        return method_6328(last, false, null);
    }

    public void method_6269() {
        field_6660.method_5980(field_6660.method_6065());
        field_6664 = field_6660.method_5968();
        timestamp = field_6660.method_6117();
        field_6657 = 300;
        super.method_6269();
    }
}
