package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.PlayerInteractEvent;

import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1811;
import net.minecraft.class_1835;
import net.minecraft.class_2487;
import net.minecraft.class_5134;

/**
 * Right-clicking an armor stand with a weapon turns on its arms, so the weapon
 * can be shown in its hand.
 */
public final class ArmorStandEvents {
    private ArmorStandEvents() {}

    @SubscribeEvent
    public static void onGiveWeapon(PlayerInteractEvent.EntityInteractSpecific event) {
        // Arms are only switched on for the server copy of the stand.
        if (event.getLevel().method_8608()) return;
        // Stands for which method_6929 is already true are left as they are.
        if (!(event.getTarget() instanceof class_1531 stand) || stand.method_6929()) return;

        if (!isWeapon(event.getEntity().method_5998(event.getHand()))) return;

        // Read-modify-write rather than overwrite, so the stand keeps its other
        // pose flags.
        class_2487 tag = new class_2487();
        stand.method_5652(tag);
        tag.method_10556("ShowArms", true);
        // Loading the saved tag back applies ShowArms together with every field it held.
        stand.method_5749(tag);
    }

    private static boolean isWeapon(class_1799 stack) {
        if (stack.method_7960()) return false;
        class_1792 it = stack.method_7909();
        if (it instanceof class_1811 || it instanceof class_1835
                || it instanceof RocketLauncherItem || it instanceof MaceItem
                || it instanceof FireGrenadeItem) return true;
        // Any other item counts as a weapon when its method_7926 modifiers for field_6173 include
        // field_23721.
        return stack.method_7926(class_1304.field_6173).containsKey(class_5134.field_23721);
    }
}
