/*
 * Server-side right-click-block handler for the Limbo dimension. When a class_3222 clicks a block
 * that is a class_2244 but not a LimboBedBlock, it cancels the interaction and asks
 * LimboManager.requestReturn for that player.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.PlayerInteractEvent;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_3222;

public final class LimboSleepEvents {
    private LimboSleepEvents() {}

    /**
     * In Limbo, right clicking any bed other than the Limbo bed is cancelled
     * and turned into a request to return home.
     */
    @SubscribeEvent
    public static void onRightClickBed(PlayerInteractEvent.RightClickBlock event) {
        if (event.getHand() != class_1268.field_5808) return;
        class_1937 level = event.getLevel();
        // When method_8608 is true the handler returns early, so the cancel and return request
        // happen only on the other side.
        if (level.method_8608()) return;
        if (!LimboDimension.LIMBO.equals(level.method_27983())) return;
        if (!(event.getEntity() instanceof class_3222 sp)) return;

        class_2248 b = level.method_8320(event.getPos()).method_26204();
        if (!(b instanceof class_2244)) return;
        // This check comes after the class_2244 test, so the LimboBedBlock keeps its normal
        // interaction.
        if (b instanceof LimboBedBlock) return;

        // The click is cancelled with result class_1269.field_5812 before the return request, so
        // the clicked block's own behaviour does not run for it.
        event.setCanceled(true);
        event.setCancellationResult(class_1269.field_5812);
        LimboManager.requestReturn(sp);
    }
}
