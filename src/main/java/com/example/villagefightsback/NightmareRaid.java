/*
 * Raises one raid per node per night against the nearest player carrying the enemy-of-the-village
 * mark, then keeps the spawned mobs chasing that player. trySunsetRaid picks the target, spawns a
 * roster around a muster point about twenty blocks from them, and marks the player with two
 * effects and a scoreboard team. send then tags each unit with hunting NBT, an entity tag, goals
 * and an entry in the static HUNTERS set. Every 40 ticks onServerTick retargets the registered
 * raiders and drops any whose prey is gone, and onEntityJoin puts tagged hunters back into the set
 * when they load. If a hunting mob kills a scented player in the Overworld, a block is placed
 * where the player died.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.goal.EmeraldDigGoal;
import com.example.villagefightsback.goal.NightmareHuntGoal;
import com.example.villagefightsback.infection.MinerRole;
import com.example.villagefightsback.platform.EventPriority;
import com.example.villagefightsback.platform.PersistentData;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.UncurableEffects;
import com.example.villagefightsback.platform.event.EntityJoinLevelEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

public final class NightmareRaid {
    /**
     * This one duration is used for both effects that mark applies, so it also sets how long the
     * player stays on the scent team before the tick sweep removes them.
     */
    public static final int SCENT_TICKS = 12000; // the hunter's mark: 10 minutes of scenting
    private static final long SUNSET_TIME = 12000L; // ticks of day time where night begins

    private NightmareRaid() {}

    // Raid sizes by stage, stage 0 through stage 4.
    private static final int[] RAID_SIZE_BY_STAGE = {4, 4, 8, 16, 32};

    /**
     * This is a boolean key in the entity's persistent data. send sets it and stopHunting removes
     * it, and isHunting reads a missing key as false.
     */
    public static final String NBT_HUNTING = "vgun_nightmare_hunting";
    /**
     * This is an entity tag, not NBT. onEntityJoin re-registers a mob only when both this tag and
     * NBT_HUNTING are present.
     */
    public static final String TAG_RAIDER = "raider";
    /**
     * Holds the prey's UUID as a string. An absent key reads back as an empty string, which every
     * reader treats as no prey.
     */
    private static final String NBT_HUNTED = "vgun_nightmare_hunted";

    // one raid per node per night
    private static final Map<class_4208, Long> LAST_RAID = new HashMap<>();
    /**
     * Holds the UUIDs of live hunters and exists only in memory. It is rebuilt from tagged
     * entities as they load, and it is pruned in onServerTick when a raider can't be found or its
     * prey is gone.
     */
    private static final Set<UUID> HUNTERS = new HashSet<>();

    // distance of the muster ring from the hunted player
    private static final int RAID_DISTANCE = 20;

    /**
     * The team is created on first use by joinScentTeam and shared by every scented player.
     */
    private static final String SCENT_TEAM = "tvfb_nightmare_scent";

    // --- the raids -------------------------------------------------------------

    /** The player this mob is hunting, or null. */
    public static class_3222 huntedBy(class_1297 entity) {
        // Returns null for mobs that aren't hunting and for mobs in a non-server level.
        if (!isHunting(entity) || !(entity.method_37908() instanceof class_3218 level)) return null;
        String id = PersistentData.of(entity).method_10558(NBT_HUNTED);
        if (id.isEmpty()) return null;
        // Resolves only players who are online, so an offline prey gives null. A malformed stored
        // string would make UUID.fromString throw IllegalArgumentException.
        return level.method_8503().method_3760().method_14602(UUID.fromString(id));
    }

    /** Whether this mob is currently hunting someone. */
    public static boolean isHunting(class_1297 entity) {
        return PersistentData.of(entity).method_10577(NBT_HUNTING);
    }

    /**
     * At sunset, the node raises one raid against the nearest hunted player.
     * One raid per node per night. The raid size rises with the node's level.
     */
    public static void trySunsetRaid(class_3218 level, BrainNodeData data, class_4208 node, long day) {
        // The day time is wrapped into a 24000-tick day, so the whole second half of each day
        // counts as sunset. For example, a day time of 36500 wraps to 12500 and passes, while
        // 30000 wraps to 6000 and returns.
        if (class_3532.method_15341(level.method_8532(), 24000.0F) < SUNSET_TIME) return;
        // Long.MIN_VALUE makes a node that has never raided pass. After that, repeated calls with
        // the same day value are refused for that node.
        if (LAST_RAID.getOrDefault(node, Long.MIN_VALUE) == day) return;

        class_3222 target = nearestHuntedTo(level, node.method_19446());
        if (target == null) return;
        // The night is recorded before anything spawns. A night whose muster point or spawns fail
        // is still used up, and no retry happens until the day value changes.
        LAST_RAID.put(node, day);

        // The node level is clamped into the table's 0..4 range. For example, level 7 gives stage
        // 4 and 32 units, and level -1 gives stage 0 and 4 units.
        int stage = Math.max(0, Math.min(RAID_SIZE_BY_STAGE.length - 1,
                data.econ(node).getLevel()));
        int size = RAID_SIZE_BY_STAGE[stage];
        // The roster can hold fewer units than size, because failed spawns and spawns that aren't
        // of the path-finding mob type are dropped.
        List<class_1314> roster = raiseRaid(level, target, size, stage);
        if (roster.isEmpty()) return;
        // The player is marked and announced only when at least one unit actually spawned.
        mark(target);
        for (class_1314 raider : roster) send(raider, target);
        TheVillageFightsBack.LOGGER.info(
                "[The Village Fights Back] Nightmare raid: {} units from the node at {} hunting {} (stage {}).",
                roster.size(), node.method_19446(), target.method_7334().getName(), stage);
    }

    /**
     * Compares squared block distances to the node. A strict comparison keeps the first player
     * found on a tie, and it returns null when no living, non-spectator player has the mark at
     * tier 1 or higher.
     */
    private static class_3222 nearestHuntedTo(class_3218 level, class_2338 node) {
        class_3222 best = null;
        double bestD = Double.MAX_VALUE;
        for (class_3222 p : level.method_18456()) {
            if (p.method_7325() || !p.method_5805()) continue;
            class_1293 mark = p.method_6112(ModEffects.ENEMY_OF_THE_VILLAGE.get());
            if (mark == null || mark.method_5578() < 1) continue; // the hunted start at tier 1
            double d = p.method_24515().method_10262(node);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** Spawns the raid around a muster point near the hunted player. */
    private static List<class_1314> raiseRaid(class_3218 level, class_3222 target, int size, int stage) {
        // Without a muster point there is no raid and the roster is empty.
        class_2338 anchor = musterPoint(level, target.method_24515());
        if (anchor == null) return List.of();

        List<class_1314> out = new java.util.ArrayList<>();
        for (int i = 0; i < size; i++) {
            class_1299<?> type = unitFor(level, stage, i);
            if (type == null) continue;
            // The callback passes each spawned entity to MCACompat.makeGuard. Only path-finding
            // mobs make it into the roster.
            class_1297 e = BrainNodeEvents.spawnUnitNear(level, anchor, type,
                    spawned -> MCACompat.makeGuard(spawned));
            if (e instanceof class_1314 m) out.add(m);
        }
        return out;
    }

    /** Picks the mob type for slot {@code i} in a raid of stage {@code stage}. */
    private static class_1299<?> unitFor(class_3218 level, int stage, int i) {
        // every fourth slot gets the fallback unit
        if (i % 4 == 1) return class_1299.field_6147;
        // otherwise a guard, if MCA provides one
        class_1299<?> guard = MCACompat.guardType(level.method_8409());
        // Slots where i % 4 == 1 always get the fallback type. For example, a size-8 raid gets the
        // fallback in slots 1 and 5 and guards in the other six. When MCACompat offers no guard
        // type, every slot gets the fallback.
        return guard != null ? guard : class_1299.field_6147;
    }

    /** A solid spot about {@link #RAID_DISTANCE} blocks out from the hunted player. */
    private static class_2338 musterPoint(class_3218 level, class_2338 around) {
        // Tries up to 16 random angles on a circle of RAID_DISTANCE blocks and returns the first
        // column that fits. If all 16 fail it returns null, and raiseRaid then aborts.
        for (int t = 0; t < 16; t++) {
            double angle = level.field_9229.method_43058() * Math.PI * 2.0;
            // The offset is rounded to whole blocks. Angle 0 gives x+20, z+0, and angle π/4 gives
            // x+14, z+14, since 20·cos(π/4) ≈ 14.14.
            int x = around.method_10263() + (int) Math.round(Math.cos(angle) * RAID_DISTANCE);
            int z = around.method_10260() + (int) Math.round(Math.sin(angle) * RAID_DISTANCE);
            // The y of 0 is only a placeholder, because the heightmap query replaces it with the
            // column's top position.
            class_2338 surface = level.method_8598(class_2902.class_2903.field_13203, new class_2338(x, 0, z));
            // The spot is accepted only when the spot and the block under it hold no fluid, the
            // block under it has a sturdy upward face, and both the spot and the block above it
            // fail the state's solidity check. That leaves two clear blocks of height for a mob to
            // stand in.
            if (level.method_8316(surface).method_15769()
                    && level.method_8316(surface.method_10074()).method_15769()
                    && level.method_8320(surface.method_10074()).method_26206(level, surface.method_10074(), class_2350.field_11036)
                    && !level.method_8320(surface).method_51366()
                    && !level.method_8320(surface.method_10084()).method_51366()) {
                return surface;
            }
        }
        return null;
    }

    // --- scent team ------------------------------------------------------------

    private static void joinScentTeam(class_3222 p) {
        // The team lives on the server scoreboard, so one team covers the players of every level.
        class_269 scoreboard = p.method_51469().method_14170();
        class_268 team = scoreboard.method_1153(SCENT_TEAM);
        if (team == null) {
            team = scoreboard.method_1171(SCENT_TEAM);
            team.method_1141(class_124.field_1079); // team colour of the glow
            team.method_1137(class_2561.method_43470("Hunted"));
        }
        // The player joins under their scoreboard name, which is also the key that leaveScentTeam
        // checks.
        scoreboard.method_1172(p.method_5820(), team);
    }

    private static void leaveScentTeam(class_3222 p) {
        class_269 scoreboard = p.method_51469().method_14170();
        class_268 team = scoreboard.method_1153(SCENT_TEAM);
        // Checking membership first makes the call a no-op for players who were never on the team.
        // The tick sweep calls it for every player who lacks the scent.
        if (team != null && team.method_1204().contains(p.method_5820())) {
            scoreboard.method_1157(p.method_5820(), team);
        }
    }

    private static void mark(class_3222 p) {
        // The flags are not ambient, no particles, and show the icon. UncurableEffects.mark is
        // given the instance before it is applied, so that the applied effect is the one it
        // handled.
        class_1293 scent = new class_1293(ModEffects.NIGHTMARE_SCENT.get(), SCENT_TICKS, 0, false, false, true);
        UncurableEffects.mark(scent);
        p.method_6092(scent);
        p.method_6092(new class_1293(class_1294.field_5912, SCENT_TICKS, 0, false, false, true)); // a beacon
        joinScentTeam(p);
        p.method_17356(class_3417.field_14865, class_3419.field_15252, 1.0f, 1.0f);
        p.method_43496(class_2561.method_43470("Prepare...").method_27695(class_124.field_1061, class_124.field_1067));
    }

    /** Turns a spawned unit into a hunter of {@code target}. */
    private static void send(class_1314 raider, class_3222 target) {
        // Both NBT keys are written before anything else. huntedBy and the tick loop depend on
        // them.
        PersistentData.of(raider).method_10556(NBT_HUNTING, true);
        PersistentData.of(raider).method_10582(NBT_HUNTED, target.method_5845());
        raider.method_5780(TAG_RAIDER);
        // The raider is registered so that the 40-tick loop keeps it on target without waiting for
        // a reload.
        HUNTERS.add(raider.method_5667());
        // A villager in the miner role is demoted before the hunting goals are added.
        if (raider instanceof class_1646 villager && MinerRole.isMiner(villager)) {
            MinerRole.demote(villager);
        }
        raider.method_5980(target);
        // Sets an aggro mark that expires 200 ticks later. The tick loop refreshes it every 40
        // ticks while the hunt lasts.
        markAggro(raider, target);
        // Goals are added only if missing, so sending the same mob again won't stack copies. The
        // hunt goal gets priority 3 and the dig goal gets 5, and the lower number wins in the goal
        // selector.
        if (raider.field_6201.method_35115().stream().noneMatch(g -> g.method_19058() instanceof NightmareHuntGoal)) {
            raider.field_6201.method_6277(3, new NightmareHuntGoal(raider));
        }
        // builders keep to their work and don't dig
        boolean builder = raider instanceof class_1646 builderVillager && BuilderRole.isBuilder(builderVillager);
        if (!builder
                && raider.field_6201.method_35115().stream().noneMatch(g -> g.method_19058() instanceof EmeraldDigGoal)) {
            raider.field_6201.method_6277(5, new EmeraldDigGoal(raider, true));
        }
        raider.method_5971();
    }

    // --- the hunters' brains ---------------------------------------------------

    /** Every 40 ticks: clears the scent team of expired players and keeps the raiders on their targets. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, at the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();

        // Works only on ticks that are multiples of 40, such as 40 and 80. The scent-team sweep
        // runs before the HUNTERS early exit, so expired players leave the team even when no
        // raiders exist.
        if (server.method_3780() % 40 != 0) return;
        // leaving the team when the scent expires needs no event
        for (class_3222 p : server.method_3760().method_14571()) {
            if (!p.method_6059(ModEffects.NIGHTMARE_SCENT.get())) leaveScentTeam(p);
        }
        if (HUNTERS.isEmpty()) return;

        // The set is copied because entries are removed while the loop runs.
        for (UUID id : new ArrayList<>(HUNTERS)) {
            class_1314 raider = findRaider(server, id);
            // A raider that isn't loaded in any level, or that no longer carries the hunting flag,
            // is dropped. If it loads again with its tag, onEntityJoin adds it back.
            if (raider == null) { HUNTERS.remove(id); continue; }
            String hunted = PersistentData.of(raider).method_10558(NBT_HUNTED);
            class_3222 p = hunted.isEmpty() ? null : server.method_3760().method_14602(UUID.fromString(hunted));
            // Once the prey is offline, dead or in spectator mode, the hunt ends for good.
            // stopHunting removes every mark, so the mob won't be re-registered.
            if (p == null || !p.method_5805() || p.method_7325()) {
                stopHunting(raider);
                continue;
            }
            // Pulls the raider back if some other behaviour gave it a different target.
            if (raider.method_5968() != p) raider.method_5980(p);
            markAggro(raider, p);
        }
    }

    private static class_1314 findRaider(MinecraftServer server, UUID id) {
        for (class_3218 level : server.method_3738()) {
            // Checks every server level, because the raider may have changed dimension.
            if (level.method_14190(id) instanceof class_1314 m && isHunting(m)) return m;
        }
        return null;
    }

    /** Re-registers hunting raiders as they load. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Client-side joins are ignored, because HUNTERS is server state.
        if (event.getLevel().method_8608()) return;
        class_1297 e = event.getEntity();
        if (e instanceof class_1314 && e.method_5752().contains(TAG_RAIDER)) {
            if (isHunting(e)) HUNTERS.add(e.method_5667());
        }
    }

    /** The runtime aggro mark. */
    private static void markAggro(class_1314 raider, class_3222 target) {
        class_2487 data = PersistentData.of(raider);
        data.method_25927("vgun_aggro_uuid", target.method_5667());
        // The expiry is game time plus 200 ticks, so a mark set at 5000 runs until 5200, which
        // covers five 40-tick refreshes.
        data.method_10544("vgun_aggro_until", raider.method_37908().method_8510() + 200L);
    }

    private static void stopHunting(class_1314 m) {
        // This undoes what send and markAggro set, including the set entry, the tag, all four NBT
        // keys and the target.
        HUNTERS.remove(m.method_5667());
        m.method_5738(TAG_RAIDER);
        PersistentData.of(m).method_10551("vgun_aggro_uuid");
        PersistentData.of(m).method_10551("vgun_aggro_until");
        PersistentData.of(m).method_10551(NBT_HUNTING);
        PersistentData.of(m).method_10551(NBT_HUNTED);
        m.method_5980(null);
    }

    // --- prey ------------------------------------------------------------------

    /** When a raider kills a scented player in the Overworld, the village plants a bell where they fell. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHuntedDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof class_3222 p) || !p.method_6059(ModEffects.NIGHTMARE_SCENT.get())) return;
        // The killer has to be a living entity that carries the hunting flag, which means a
        // registered raider's kill counts but a kill by the player's own hand does not.
        if (!(event.getSource().method_5529() instanceof class_1309 killer) || !isHunting(killer)) return;
        if (!(p.method_37908() instanceof class_3218 level)) return;
        if (!level.method_27983().equals(class_1937.field_25179)) return; // only in the Overworld

        class_2338 at = p.method_24515();
        // Uses the feet position if it is replaceable, otherwise the block above. If neither is
        // replaceable, nothing is placed.
        if (!level.method_8320(at).method_45474()) at = at.method_10084();
        if (!level.method_8320(at).method_45474()) return;
        class_2338 below = at.method_10074();
        // The block is placed only on a sturdy upward face, so it never floats or sits on a fluid
        // or partial block.
        if (!level.method_8320(below).method_26206(level, below, class_2350.field_11036)) return;
        // Flag 3 updates the neighbours and sends the change to clients.
        level.method_8652(at, class_2246.field_16332.method_9564(), 3);
        TheVillageFightsBack.LOGGER.info(
                "[The Village Fights Back] Nightmare: a raider killed {} at {}; the village planted a bell there.",
                 p.method_7334().getName(), at);
    }
}
