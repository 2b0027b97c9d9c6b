package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.ScytheSavePacket;
import com.example.villagefightsback.platform.EventPriority;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Scythe death events. Killing a creature with at least {@link
 * LimboScytheItem#SOUL_HEALTH_MIN} max health while holding the scythe stores
 * one soul in it. A dying player carrying charged scythes spends a soul from
 * each of them and survives.
 */
public final class LimboScytheEvents {
    private LimboScytheEvents() {}

    @SubscribeEvent
    public static void onReap(LivingDeathEvent event) {
        class_1309 victim = event.getEntity();
        if (victim.method_37908().method_8608()) return;
        // The weak give nothing.
        if (victim.method_6063() < LimboScytheItem.SOUL_HEALTH_MIN) return;
        // Only a living killer counts; deaths with no living source give nothing.
        if (!(event.getSource().method_5529() instanceof class_1309 killer)) return;
        class_1799 held = killer.method_6047();
        if (!held.method_31574(ModItems.LIMBO_SCYTHE.get())) return;
        // A full scythe gains nothing, and no message is sent.
        if (!LimboScytheItem.addSoul(held)) return;
        if (killer instanceof class_1657 player) {
            player.method_7353(class_2561.method_43470(
                    "The scythe takes a soul (" + LimboScytheItem.souls(held)
                            + "/" + LimboScytheItem.MAX_SOULS + ").")
                    .method_27692(class_124.field_1075), true);
        }
    }

    /**
     * Every charged scythe in the main inventory or offhand spends a soul to
     * cancel the player's death. Runs at LOWEST priority, after other handlers.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScytheSave(LivingDeathEvent event) {
        // Only class_3222 players can be saved.
        if (!(event.getEntity() instanceof class_3222 player)) return;
        // Every charged scythe is collected before any soul is spent, so each pays one soul: three
        // charged scythes lose three souls for a single save.
        List<class_1799> charged = new ArrayList<>();
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_31574(ModItems.LIMBO_SCYTHE.get()) && LimboScytheItem.souls(stack) > 0) {
                charged.add(stack);
            }
        }
        for (class_1799 stack : player.method_31548().field_7544) {
            if (stack.method_31574(ModItems.LIMBO_SCYTHE.get()) && LimboScytheItem.souls(stack) > 0) {
                charged.add(stack);
            }
        }
        // With no charged scythe the death goes ahead.
        if (charged.isEmpty()) return;
        event.setCanceled(true);
        // The list holds the inventory's own stacks, so spendSoul changes the carried items.
        charged.forEach(LimboScytheItem::spendSoul);
        // Health is set to half of method_6063; a maximum of 20 gives 10.
        player.method_6033(player.method_6063() * 0.5F);
        player.method_6012();
        player.method_6092(new class_1293(class_1294.field_5924, 900, 1));
        player.method_6092(new class_1293(class_1294.field_5898, 200, 1));
        player.method_6092(new class_1293(class_1294.field_5918, 800, 0));
        class_3218 level = player.method_51469();
        level.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + 1.0,
                player.method_23321(), 60, 0.5, 0.8, 0.5, 0.05);
        // Let the client show the save.
        ModNetwork.sendTo(player, new ScytheSavePacket());
        player.method_7353(class_2561.method_43470(charged.size() == 1
                ? "The scythe spends a soul to keep yours."
                : "Every scythe you carry spends a soul to keep yours.")
                .method_27692(class_124.field_1075), true);
        ModTriggers.SCYTHE_SAVE.trigger(player);
    }
}
