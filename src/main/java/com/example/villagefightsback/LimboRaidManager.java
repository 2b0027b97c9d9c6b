package com.example.villagefightsback;

import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.EntityJoinLevelEvent;
import com.example.villagefightsback.platform.event.PlayerEvent;
import com.example.villagefightsback.platform.event.ServerStoppingEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1564;
import net.minecraft.class_1584;
import net.minecraft.class_1604;
import net.minecraft.class_1632;
import net.minecraft.class_1640;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_3763;
import net.minecraft.class_3765;
import net.minecraft.class_4153;
import net.minecraft.class_7473;
import net.minecraft.server.MinecraftServer;

/**
 * The Limbo raid system. Time spent in Limbo grants Very Bad Omen; a player
 * carrying it near a village starts a raid whose raiders are swapped for their
 * Limbo variants.
 *
 * <p><b>Wave mechanics:</b> the raid itself is a vanilla one. Every raider that
 * joins it is replaced by its Limbo counterpart in the same wave and spot; each
 * new wave also brings a batch of phantoms, and the final wave gets an extra
 * Limbo evoker.
 */
public final class LimboRaidManager {
    private LimboRaidManager() {}

    private static final int OMEN_TICKS   = 20 * 30;   // standing time before omen
    private static final int OMEN_DURATION = 20 * 600;
    private static final int VILLAGE_SCAN = 64;
    private static final double NEAR = 64.0;

    private static final Map<UUID, Integer> limboTime = new HashMap<>();
    /** Active Limbo raids we own: the raid -> its level. */
    private static final Map<class_3765, class_3218> limboRaids = new IdentityHashMap<>();
    /** Groups already answered with phantoms per raid, so each wave gets one batch. */
    private static final Map<class_3765, Integer> phantomGroups = new IdentityHashMap<>();
    /** Raids whose final-wave evoker is already spawned. */
    private static final Set<class_3765> finalEvokerDone =
            Collections.newSetFromMap(new IdentityHashMap<>());
    /** Raiders awaiting their Limbo swap on the next tick. */
    private static final List<class_3763> pendingSwaps = new ArrayList<>();

    // ---- ticking -------------------------------------------------------

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Work runs only in the END phase, so it happens once per server tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        if (server == null) return;
        long profileStart = ModProfiler.now();

        // Raiders queued by onEntityJoin are swapped here, one tick after they joined, rather than
        // inside the join event itself.
        processSwaps();
        reinforceWaves();

        // Scan players less often than we tick the raids themselves.
        if (server.method_3780() % 20 == 0) scanPlayers(server);

        // All three identity-keyed collections are pruned by the same test so they stay in step; a
        // finished raid would otherwise stay referenced forever.
        limboRaids.keySet().removeIf(r -> !r.method_16504());
        phantomGroups.keySet().removeIf(r -> !r.method_16504());
        finalEvokerDone.removeIf(r -> !r.method_16504());
        ModProfiler.add("limbo.raid", profileStart);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // A stopped server's raids never end, so they would stay tracked, and count as active,
        // in the next world.
        limboRaids.clear();
        phantomGroups.clear();
        finalEvokerDone.clear();
        pendingSwaps.clear();
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // A reconnecting player starts the Limbo timer from zero.
        limboTime.remove(event.getEntity().method_5667());
    }

    // ---- swapping AI ---------------------------------------------------

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().method_8608()) return;
        if (!(event.getEntity() instanceof class_3763 vanilla)) return;
        // Without this, every Limbo replacement would be queued and swapped again in an endless
        // loop.
        if (vanilla instanceof LimboRaider) return; // our own raiders
        class_3765 raid = vanilla.method_16478();
        // Only raiders already attached to a tracked Limbo raid are queued.
        if (raid != null && limboRaids.containsKey(raid)) pendingSwaps.add(vanilla);
    }

    private static void processSwaps() {
        if (pendingSwaps.isEmpty()) return;
        // A copy is iterated, so anything queued while the batch runs goes into the emptied list
        // for the next tick and does not alter this loop.
        List<class_3763> batch = new ArrayList<>(pendingSwaps);
        pendingSwaps.clear();
        for (class_3763 vanilla : batch) {
            // Raiders can die, leave their raid, or lose a tracked raid between queueing and now,
            // so each is checked again.
            if (!vanilla.method_5805()) continue;
            class_3765 raid = vanilla.method_16478();
            if (raid == null || !limboRaids.containsKey(raid)) continue;
            if (!(vanilla.method_37908() instanceof class_3218 level)) continue;
            // Raider kinds with no Limbo counterpart stay as they are.
            class_1299<? extends class_1308> type = limboType(vanilla);
            if (type == null) continue;
            class_1308 created = type.method_5883(level);
            // If the created entity is not a class_3763, it is discarded and the vanilla raider is
            // kept.
            if (!(created instanceof class_3763 limbo)) {
                if (created != null) created.method_31472();
                continue;
            }
            // Put the Limbo raider into the vanilla one's wave and spot,
            // then drop the vanilla one.
            raid.method_16516(vanilla.method_16486(), limbo, vanilla.method_24515(), false);
            vanilla.method_16476(null); // detach from the raid before discarding
            vanilla.method_31472();
        }
    }

    // ---- wave reinforcements -------------------------------------------

    private static void reinforceWaves() {
        for (Map.Entry<class_3765, class_3218> entry : limboRaids.entrySet()) {
            class_3765 raid = entry.getKey();
            class_3218 level = entry.getValue();
            if (!raid.method_16504()) continue;
            // phantomGroups holds the last group count answered, so a batch fires only when the
            // count rises; a jump of two groups between ticks still yields one batch.
            int groups = raid.method_16490();
            if (groups <= phantomGroups.getOrDefault(raid, 0)) continue;
            phantomGroups.put(raid, groups);

            class_2338 center = raid.method_16495();
            // Base 2 or 3, scaled by the config and rounded: with a multiplier of 1.5, 2 gives 3
            // and 3 gives 4.5, which rounds to 5; a multiplier of 0 gives no phantoms.
            int phantoms = (int) Math.round(
                    (2 + level.method_8409().method_43048(2)) * Config.limboRaidersMult());
            spawnPhantoms(level, center, phantoms);

            // The evoker joins once, on the last wave.
            if (groups >= raid.method_20016(level.method_8407())
                    && finalEvokerDone.add(raid)) {
                // Set.add returns false once the raid is present, so only one evoker spawns even
                // if later ticks still meet the threshold.
                spawnFinalEvoker(level, raid, center, groups);
            }
        }
    }

    /**
     * Runs every 20 ticks, so each pass adds 20 ticks to the Limbo timer of every player there.
     */
    private static void scanPlayers(MinecraftServer server) {
        for (class_3222 p : server.method_3760().method_14571()) {
            class_3218 level = p.method_51469();
            UUID id = p.method_5667();
            if (LimboDimension.LIMBO.equals(level.method_27983())) {
                // 30 scans of 20 ticks reach OMEN_TICKS (600).
                int t = limboTime.merge(id, 20, Integer::sum);
                // The effect check stops the omen being reapplied while it lasts; once it ends,
                // the timer is already past OMEN_TICKS, so it returns on the next scan in Limbo.
                if (t >= OMEN_TICKS && !p.method_6059(ModEffects.VERY_BAD_OMEN.get())) {
                    applyOmen(p);
                }
                continue;
            }
            // Outside Limbo the timer resets; an omen carrier near a village
            // without a Limbo raid starts one.
            limboTime.remove(id);
            // Omen carriers still in Limbo never get here because of the continue above.
            if (p.method_6059(ModEffects.VERY_BAD_OMEN.get())) {
                class_2338 center = findVillageCenter(level, p.method_24515());
                // A village within 96 blocks of any active Limbo raid is skipped, and the omen is
                // kept for a later scan.
                if (center != null && !raidActiveNear(center)) {
                    triggerLimboRaid(p, level, center);
                }
            }
        }
    }

    // ---- triggers ------------------------------------------------------

    private static void applyOmen(class_3222 p) {
        // The omen lasts OMEN_DURATION (12000 ticks) at amplifier 0.
        p.method_6092(new class_1293(ModEffects.VERY_BAD_OMEN.get(), OMEN_DURATION, 0, false, false, true));
        p.method_43496(class_2561.method_43470("\u00a74Incoming..."));
    }

    /**
     * Very Bad Omen is removed before the raid attempt, so the player loses it even when no raid
     * starts.
     */
    private static void triggerLimboRaid(class_3222 player, class_3218 level, class_2338 center) {
        // Trade the Very Bad Omen for vanilla Bad Omen.
        player.method_6016(ModEffects.VERY_BAD_OMEN.get());
        // Level 1 so the vanilla raid creation call below can start a raid.
        player.method_6092(new class_1293(class_1294.field_16595, 100, 0, false, false, false));

        class_3765 raid = level.method_19495().method_16540(player);
        if (raid == null) {
            // No raid was started: strip the effect so it doesn't linger pointlessly.
            player.method_6016(class_1294.field_16595);
            return;
        }
        // Track it so its raiders get swapped and its waves reinforced.
        limboRaids.put(raid, level);
        // Only players within NEAR blocks of the village centre see the line.
        announce(level, center, "\u00a74You should have left when I told you to.");
    }

    private static void announce(class_3218 level, class_2338 center, String msg) {
        class_2561 c = class_2561.method_43470(msg);
        for (class_3222 p : level.method_18456()) {
            if (p.method_24515().method_19771(center, NEAR)) {
                p.method_43496(c);
            }
        }
    }

    // ---- helpers -------------------------------------------------------

    private static class_1299<? extends class_1308> limboType(class_3763 r) {
        // A null return makes processSwaps leave the raider untouched.
        if (r instanceof class_1584) return ModEntities.LIMBO_RAVAGER.get();
        if (r instanceof class_1564) return ModEntities.LIMBO_EVOKER.get();
        if (r instanceof class_1632) return ModEntities.LIMBO_VINDICATOR.get();
        if (r instanceof class_1640) return ModEntities.LIMBO_WITCH.get();
        if (r instanceof class_1604) return ModEntities.LIMBO_PILLAGER.get();
        return null;
    }

    /** Phantoms spawned in a ring around the raid centre, above the surface. */
    private static void spawnPhantoms(class_3218 level, class_2338 center, int n) {
        // Each phantom goes to a random angle, 10 plus method_43048(12) blocks out from the
        // centre, and 8 plus method_43048(8) blocks above the heightmap there; for example, an
        // angle of 0 and a radius of 15 give x = centre x + 15 and z = centre z.
        for (int i = 0; i < n; i++) {
            LimboPhantomEntity phantom = ModEntities.LIMBO_PHANTOM.get().method_5883(level);
            if (phantom == null) continue;
            double a = level.method_8409().method_43058() * Math.PI * 2;
            int r = 10 + level.method_8409().method_43048(12);
            int x = center.method_10263() + (int) Math.round(Math.cos(a) * r);
            int z = center.method_10260() + (int) Math.round(Math.sin(a) * r);
            // The centre's y is only a starting point; the heightmap column sets the height.
            class_2338 surface = level.method_8598(class_2902.class_2903.field_13203,
                    new class_2338(x, center.method_10264(), z));
            // Adding 0.5 places the phantom in the middle of its block column.
            phantom.method_5808(x + 0.5, surface.method_10264() + 8 + level.method_8409().method_43048(8), z + 0.5,
                    level.method_8409().method_43057() * 360.0F, 0f);
            phantom.method_5943(level, level.method_8404(phantom.method_24515()),
                    class_3730.field_16467, null, null);
            level.method_8649(phantom);
        }
    }

    /** An extra Limbo evoker joining the final wave near the raid centre. */
    private static void spawnFinalEvoker(class_3218 level, class_3765 raid, class_2338 center, int wave) {
        LimboEvokerEntity evoker = ModEntities.LIMBO_EVOKER.get().method_5883(level);
        if (evoker == null) return;
        double a = level.method_8409().method_43058() * Math.PI * 2;
        // Radius is 8 plus method_43048(8) blocks, a tighter ring than the phantoms use.
        int r = 8 + level.method_8409().method_43048(8);
        int x = center.method_10263() + (int) Math.round(Math.cos(a) * r);
        int z = center.method_10260() + (int) Math.round(Math.sin(a) * r);
        class_2338 surface = level.method_8598(class_2902.class_2903.field_13203,
                new class_2338(x, center.method_10264(), z));
        // The evoker joins the given wave at the surface spot, the same way processSwaps inserts
        // replacements.
        raid.method_16516(wave, evoker, surface, false);
    }

    /**
     * Nearest matching POI within VILLAGE_SCAN of pos comes first; failing that, the nearest
     * living class_1646 within the 48-block box; null if neither is found.
     */
    private static class_2338 findVillageCenter(class_3218 level, class_2338 pos) {
        Optional<class_2338> poi = level.method_19494()
                .method_19125(h -> h.method_40220(class_7473.field_39263),
                        pos, VILLAGE_SCAN, class_4153.class_4155.field_18489)
                .map(r -> r.method_19141().method_10062())
                .min(Comparator.comparingDouble(b -> b.method_10262(pos)));
        if (poi.isPresent()) return poi.get();

        return level.method_8390(class_1646.class, new class_238(pos).method_1014(48.0),
                        class_1309::method_5805).stream()
                .min(Comparator.comparingDouble(v ->
                        v.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5)))
                .map(class_1297::method_24515)
                .orElse(null);
    }

    /**
     * Squared distances are compared (96 * 96 = 9216); the raid's level is not checked, so a raid
     * at the same coordinates in another level also counts.
     */
    private static boolean raidActiveNear(class_2338 center) {
        // Any active Limbo raid within 96 blocks of this village counts.
        for (Map.Entry<class_3765, class_3218> entry : limboRaids.entrySet()) {
            if (entry.getKey().method_16504()
                    && entry.getKey().method_16495().method_10262(center) <= 96 * 96) {
                return true;
            }
        }
        return false;
    }
}
