/*
 * Handles right-clicks with flint-and-steel or a fire charge on a Limbo Portal frame block. On the
 * server it tries to light a portal from the block beside the clicked face. Only when lighting
 * succeeds does it cancel the normal use, play a sound, swing the hand and spend the item.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.PlayerInteractEvent;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Ignites a Limbo Portal with flint-and-steel or a fire charge, like a Nether portal.
 */
public final class LimboPortalIgniteEvents {

    private LimboPortalIgniteEvents() {}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        class_1657 player = event.getEntity();
        class_1799 held = event.getItemStack();

        boolean usingFlintAndSteel = held.method_31574(class_1802.field_8884);
        boolean usingFireCharge = held.method_31574(class_1802.field_8814);
        if (!usingFlintAndSteel && !usingFireCharge) return;

        class_2680 clicked = event.getLevel().method_8320(event.getPos());
        if (!LimboPortalShape.isFrame(clicked)) return;              // only interact with portal frame

        // On the client the click is cancelled outright, so lighting is decided only on the
        // server.
        if (!(event.getLevel() instanceof class_3218 level)) {
            event.setCanceled(true);
            return;
        }
        // Lighting starts from the block next to the clicked face, the same spot where fire would
        // be placed.
        class_2338 firePos = event.getPos().method_10093(event.getFace());
        // An invalid frame returns without cancelling, so the item's normal use still happens.
        if (!LimboPortalShape.tryLight(level, firePos)) return;

        event.setCanceled(true);
        level.method_8396(null, firePos, class_3417.field_15145, class_3419.field_15245, 1.0F, 1.0F);
        player.method_6104(event.getHand());

        if (usingFlintAndSteel) {
            // Flint-and-steel loses one durability, and a break plays the effect for whichever
            // hand held it.
            held.method_7956(1, player,
                    user -> user.method_20235(event.getHand() == class_1268.field_5808
                            ? class_1304.field_6173 : class_1304.field_6171));
        } else if (!player.method_31549().field_7477) {
            held.method_7934(1); // consume only the fire charge
        }
    }
}
