/*
 * Item whose use opens the Limbo Book screen only when the use runs on the client side of the
 * level, and whose glint check answers yes for any stack.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.client.LimboBookScreen;
import com.example.villagefightsback.platform.Dist;
import com.example.villagefightsback.platform.DistExecutor;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * The Limbo Book. Right-clicking it opens {@link LimboBookScreen} on the client.
 *
 * <p>It always shows the enchantment glint.
 */
public class LimboBookItem extends class_1792 {

    public LimboBookItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        if (level.method_8608()) {
            // The screen class is only reached inside this nested client-only supplier, so a
            // server never touches it.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> LimboBookScreen.show());
        }
        // The same side flag feeds the result, so client and server report the use differently.
        return class_1271.method_29237(held, level.method_8608());
    }
}
