// Stand-in for Minecraft's PotionItem (1.20.1, intermediary class_1812), written from the mod's calls.
package net.minecraft;

/** A potion bottle: drunk over its use time, it gives its potion's effects and the glass bottle back. */
public class class_1812 extends class_1792 {
    public class_1812(class_1793 p) { super(p); }

    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) { return class_5328.method_29282(level, player, hand); }

    public int method_7881(class_1799 stack) { return 32; }

    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8946; }

    /** finishUsingItem: the potion's effects added on the server; outside creative one bottle used up and the glass bottle given back. */
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
        class_1657 player = entity instanceof class_1657 p ? p : null;
        if (!level.method_8608()) for (class_1293 e : class_1844.method_8067(stack)) entity.method_6092(new class_1293(e));
        if (player != null && player.method_31549().field_7477) return stack;
        if (player != null) stack.method_7934(1);
        if (stack.method_7960()) return new class_1799(class_1802.field_8469);
        if (player != null) player.method_31548().method_7394(new class_1799(class_1802.field_8469));
        return stack;
    }
}
