package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboGear;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Draws the Limbo banish ability's recharge as a slot just left of the hotbar while
 *  the full set is worn: a dark slot that fills bottom-to-top while recharging, with
 *  the seconds left, and turns solid green with the key label when ready. */
public final class LimboAbilityHud {
    private LimboAbilityHud() {}

    private static final int GREEN = 0xFF3BF07A;

    public static void register() {
        HudRenderCallback.EVENT.register((g, partialTick) -> draw(g, g.method_51421(), g.method_51443()));
    }

    private static void draw(class_332 g, int w, int h) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1690.field_1842) return;
        if (!LimboGear.hasFullSet(mc.field_1724)) return;

        int size = 18;
        // Left of the hotbar.
        int hotbarLeft = w / 2 - 91;
        int x = hotbarLeft - 6 - size;
        int y = h - 22;

        int cd = LimboAbilityClient.getCooldownTicks();
        boolean ready = cd <= 0;

        g.method_25294(x, y, x + size, y + size, 0xAA000000); // slot at rest: translucent black card
        // Fill bottom-to-top: ready = full green, otherwise a charging fill whose
        // height tracks how much of the 600-tick cooldown has passed.
        float frac = ready ? 1.0f : (1.0f - cd / 600.0f);
        int fillH = Math.max(0, Math.min(size, Math.round(size * frac)));
        g.method_25294(x, y + (size - fillH), x + size, y + size, ready ? GREEN : 0x803BF07A);
        g.method_25294(x, y, x + size, y + 1, 0xFFFFFFFF);
        g.method_25294(x, y + size - 1, x + size, y + size, 0xFFFFFFFF);
        g.method_25294(x, y, x + 1, y + size, 0xFFFFFFFF);
        g.method_25294(x + size - 1, y, x + size, y + size, 0xFFFFFFFF);

        if (!ready) {
            // Whole seconds plus one: cd 1..19 shows "1" and cd 20..39 shows "2", so "0" never
            // appears while recharging.
            String s = String.valueOf(cd / 20 + 1);
            g.method_51433(mc.field_1772, s, x + (size - mc.field_1772.method_1727(s)) / 2 + 1, y + 5, 0xFFFFFFFF, false);
        } else {
            // A fixed label that does not follow a rebound key.
            String key = "G";
            g.method_51433(mc.field_1772, key, x + (size - mc.field_1772.method_1727(key)) / 2 + 1, y + 5, 0xFF0A2A12, false);
        }
    }
}
