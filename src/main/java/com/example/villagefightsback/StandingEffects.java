package com.example.villagefightsback;

import com.example.villagefightsback.platform.Event;
import com.example.villagefightsback.platform.EventPriority;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingChangeTargetEvent;
import com.example.villagefightsback.platform.event.MobEffectEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

/** Keeps the Enemy of the Village / Bad Omen effects synced to reputation. */
public final class StandingEffects {
    private StandingEffects() {}

    private static final int REFRESH_INTERVAL = 20; // ticks

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // This runs once every 20 server ticks, at tick end, so a reputation change can take up to
        // 19 ticks to show as an effect.
        if (event.getServer().method_3780() % REFRESH_INTERVAL != 0) return;

        ReputationData rep = ReputationData.get(event.getServer());
        for (class_3222 p : event.getServer().method_3760().method_14571()) {
            // Skipped players keep whatever effects they already had.
            if (p.method_7325()) continue;
            rep.refresh(p, rep.get(p.method_5667()));
        }
    }

    /** Village mobs only target players marked Enemy of the Village. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onVillageTargetsPlayer(LivingChangeTargetEvent event) {
        // This only ever cancels. Retargeting onto a non-player, or onto a player who has the
        // effect, goes through unchanged.
        if (!(event.getNewTarget() instanceof class_1657 p)) return;
        if (!Factions.isVillage(event.getEntity())) return;
        if (p.method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get())) return;
        event.setCanceled(true);
    }

    /**
     * Stops anything from granting a server player the vanilla Bad Omen effect or the Enemy of the Village effect.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onApplicable(MobEffectEvent.Applicable event) {
        // Only server players are guarded, so other entities can still receive both effects.
        if (!(event.getEntity() instanceof class_3222)) return;
        // ReputationData legitimately refreshes these effects to reflect standing; allow it there.
        if (ReputationData.isDeriving()) return;
        class_1291 effect = event.getEffectInstance().method_5579();
        if (effect == class_1294.field_18980
                || effect == ModEffects.ENEMY_OF_THE_VILLAGE.get()) {
            event.setResult(Event.Result.DENY);
        }
    }
}
