// Stand-in for Minecraft's BowItem (1.20.1, intermediary class_1753), written from the mod's calls.
package net.minecraft;

/**
 * Unlike Minecraft's bow, a shot here is never a full-power critical, ignores bow enchantments,
 * plays no sound and takes no durability from the bow.
 */
public class class_1753 extends class_1811 {
    public class_1753(class_1793 props) {
        super(props);
    }

    /** releaseUsing: the drawn power shoots the player's ammo as its ArrowItem makes it. */
    public void method_7840(class_1799 stack, class_1937 level, class_1309 entity, int timeLeft) {
        if (!(entity instanceof class_1657 player)) return;
        boolean creative = player.method_31549().field_7477;
        class_1799 ammo = player.method_18808(stack);
        if (ammo.method_7960() && !creative) return;
        if (ammo.method_7960()) ammo = new class_1799(class_1802.field_8107);
        float power = method_7722(method_7881(stack) - timeLeft);
        if (power < 0.1F) return;
        if (!level.method_8608()) {
            class_1744 arrowItem = (class_1744) (ammo.method_7909() instanceof class_1744 ? ammo.method_7909() : class_1802.field_8107);
            class_1665 arrow = arrowItem.method_7702(level, ammo, player);
            arrow.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, power * 3.0F, 1.0F);
            level.method_8649(arrow);
        }
        if (!creative) ammo.method_7934(1);
    }

    public static float method_7722(int ticks) {
        float f = ticks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    public int method_7881(class_1799 stack) { return 72000; }

    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8953; }

    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!player.method_31549().field_7477 && player.method_18808(stack).method_7960()) return class_1271.method_22431(stack);
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }
}
