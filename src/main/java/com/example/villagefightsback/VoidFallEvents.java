package com.example.villagefightsback;

import com.example.villagefightsback.platform.EventPriority;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingHurtEvent;

import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;

/**
 * Void damage to a player is relayed into another dimension rather than
 * killing them: falling out of the Limbo drops you into the End, and falling
 * out of any other dimension except the End drops you into the Limbo. The
 * normal void damage is cancelled and the player is re-dropped from sky height
 * at the same X/Z, so the fall begins again on the other side.
 */
public final class VoidFallEvents {
    private VoidFallEvents() {}

    /**
     * HIGH priority so the damage is cancelled before lower-priority listeners act on it.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onVoidDamage(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof class_3222 player)) return;
        // Any damage that is not void damage passes through untouched.
        if (!event.getSource().method_49708(class_8111.field_42347)) return;
        if (!(player.method_37908() instanceof class_3218 from)) return;

        MinecraftServer server = from.method_8503();
        // Void damage in the End is left alone, so falling out of the End kills as usual instead
        // of looping back into the Limbo.
        if (class_1937.field_25181.equals(from.method_27983())) return;

        class_3218 dest;
        if (LimboDimension.LIMBO.equals(from.method_27983())) {
            dest = server.method_3847(class_1937.field_25181);
        } else {
            dest = server.method_3847(LimboDimension.LIMBO);
        }
        // If the destination level is not available the event is not cancelled, so the player
        // takes normal void damage.
        if (dest == null) return;

        event.setCanceled(true);
        relayInto(player, from, dest);
    }

    private static void relayInto(class_3222 player, class_3218 from, class_3218 dest) {
        // Motion is read before the teleport so it can be reapplied on the other side.
        class_243 motion = player.method_18798();
        double x = player.method_23317();
        double z = player.method_23321();
        // The drop starts two blocks below the height dest reports, the sky height the relay
        // restarts from.
        double y = dest.method_31600() - 2;

        from.method_14199(class_2398.field_11214, player.method_23317(), player.method_23318(), player.method_23321(),
                30, 0.4, 0.6, 0.4, 0.4);
        player.method_14251(dest, x, y, z, player.method_36454(), player.method_36455());
        // Keep falling with at least a small downward speed.
        player.method_18800(motion.field_1352, Math.min(motion.field_1351, -0.6), motion.field_1350);
        // The fall distance is cleared so the first fall does not count toward damage after the
        // relay.
        player.field_6017 = 0F;
        // Marked so the velocity just set is sent to the client.
        player.field_6037 = true;

        dest.method_14199(class_2398.field_11214, x, y, z, 40, 0.4, 0.8, 0.4, 0.6);
        dest.method_14199(class_2398.field_23114, x, y, z, 12, 0.4, 0.4, 0.4, 0.05);
        dest.method_43128(null, x, y, z, class_3417.field_14879, class_3419.field_15248, 1.0F, 0.5F);
    }
}
