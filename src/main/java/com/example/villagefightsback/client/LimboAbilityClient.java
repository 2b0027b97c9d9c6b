package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboGear;
import com.example.villagefightsback.network.LimboBeamPacket;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.InputEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import net.minecraft.class_310;

/** Client-side state for the manually-triggered Limbo banish ability: the keybind
 *  press is forwarded to the server, and the reported cooldown is kept on a local
 *  timer that ticks down each client tick. */
public final class LimboAbilityClient {
    private LimboAbilityClient() {}

    /** Ticks until the ability can fire again. 0 = ready. */
    private static int cooldownTicks = 0;

    /** Sets the remaining cooldown in ticks; negative values are clamped to 0. */
    public static void setCooldown(int ticks) { cooldownTicks = Math.max(0, ticks); }
    public static int getCooldownTicks() { return cooldownTicks; }

    /** Tick the timer down once per client tick. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Counts only in the END phase, so the timer drops by one per tick, not two.
        if (event.phase != TickEvent.Phase.END) return;
        if (cooldownTicks > 0) cooldownTicks--;
    }

    /** G press: ask the server to fire the banish beam if ready and the set is fully worn.
     *  Drains every queued press of the key. */
    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1755 != null) return; // no world / a screen is open
        // Consumes every queued press. The cooldown changes only when the server reports back, so
        // several presses queued in one tick can each send a packet.
        while (LimboAbilityKeybinds.LIMBO_BEAM.method_1436()) {
            if (cooldownTicks <= 0 && LimboGear.hasFullSet(mc.field_1724)) {
                ModNetwork.sendToServer(new LimboBeamPacket());
            }
        }
    }
}
