/*
 * Every 40 ticks, counts villagers around each registered brain node and removes a node block once
 * its area, after holding villagers, has been empty for three samples in a row. The block's
 * removal handler then calls onNodeDestroyed, which crumbles village nodes within the income
 * radius and either leaves a dead node or summons the boss. The static maps LAST_COUNT and
 * ZERO_STREAK carry each node's state from one sample to the next. The remaining handlers stop
 * infected mobs from targeting or hurting one another, cut some damage to infected victims, and
 * let the boss claim its kills.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.ScreenShakePacket;
import com.example.villagefightsback.platform.EventPriority;
import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingChangeTargetEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;
import com.example.villagefightsback.platform.event.LivingHurtEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4208;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

public final class UnleashedManager {

    /**
     * Passed to method_1014 on the node block's box to form the area in which villagers are
     * counted.
     */
    private static final double VILLAGER_RADIUS = 64.0;
    /**
     * Compared in squared form (48 * 48 = 2304) against each player's method_5649 result, in both
     * summonBoss and shakeNearby; a player at exactly that value still counts as near.
     */
    private static final double SHAKE_RADIUS = 48.0;
    private UnleashedManager() {}

    /**
     * Last stored villager count per node. While a zero streak is building, the stored value is
     * left untouched, so the prev > 0 test keeps seeing the count from before the villagers
     * vanished.
     */
    private static final Map<class_4208, Integer> LAST_COUNT = new HashMap<>();
    // Consecutive zero-villager samples per node; a node is only declared dead after
    // ZERO_SAMPLES_REQUIRED of them in a row.
    private static final Map<class_4208, Integer> ZERO_STREAK = new HashMap<>();
    private static final int ZERO_SAMPLES_REQUIRED = 3;

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Handles only the END phase, so the scan runs once per server tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        if (server == null) return;
        // Samples only when method_3780() is a multiple of 40, so the three zero samples needed
        // below lie 40 ticks apart.
        if (server.method_3780() % 40 != 0) return;

        long profileStart = ModProfiler.now();
        BrainNodeData data = BrainNodeData.get(server);
        // Iterates over a copy: removing a block below fires VillageBrainNodeBlock's removal
        // handler, which calls data.removeBlock on the very set being walked.
        for (class_4208 globalPos : new ArrayList<>(data.blocks())) {
            class_3218 level = server.method_3847(globalPos.method_19442());
            // A node whose level is null or whose position method_8477 rejects is skipped without
            // touching LAST_COUNT, but its streak is dropped, so zero samples before and after the
            // gap are not added together.
            if (level == null || !level.method_8477(globalPos.method_19446())) {
                ZERO_STREAK.remove(globalPos);
                continue;
            }

            // Only villagers passing method_5805 that are not EmeraldgerEntity count, so
            // Emeraldger entities alone cannot keep a node standing.
            int count = level.method_8390(
                    class_1646.class,
                    new class_238(globalPos.method_19446()).method_1014(VILLAGER_RADIUS),
                    v -> v.method_5805() && !(v instanceof EmeraldgerEntity)
            ).size();

            Integer prev = LAST_COUNT.get(globalPos);
            // A node only collapses here if its last stored count was above zero; a node first
            // sampled at zero stores 0 and then keeps failing the prev > 0 test.
            if (count > 0) {
                ZERO_STREAK.remove(globalPos);
            } else if (prev != null && prev > 0) {
                // Require ZERO_SAMPLES_REQUIRED consecutive zero samples before treating
                // the node as collapsed, so a brief blip that hides every villager does
                // not destroy a healthy node.
                int streak = ZERO_STREAK.merge(globalPos, 1, Integer::sum);
                // Example: counts 6, 0, 0, 0 give streaks 1, 2, 3; the first two zeros stop here
                // and only the third removes the block, while any positive count in between resets
                // the streak in the branch above.
                if (streak < ZERO_SAMPLES_REQUIRED) {
                    // Skipping the put below is what keeps LAST_COUNT at the earlier positive
                    // value for the whole streak.
                    continue;
                }
                // Cleared before removal so a node later placed at the same position starts with
                // no streak.
                ZERO_STREAK.remove(globalPos);
                // Removing the node block fires the removal handler in VillageBrainNodeBlock,
                // which crumbles the village nodes and leaves a dead node or summons the boss.
                level.method_8650(globalPos.method_19446(), false);
            }
            // Reached for positive counts, for zero counts when nothing or zero was stored, and
            // right after a removal, which stores 0 for that position.
            LAST_COUNT.put(globalPos, count);
        }
        // Charges the time since profileStart to the "boss.manager" entry.
        ModProfiler.add("boss.manager", profileStart);
    }

    /**
     * Called from the brain node block's removal handler for breaks that are not silk-touch
     * breaks. With Config.spawnSpiritOnDefeat() off nothing happens at all: no crumbling, dead
     * node or boss. Otherwise crumbling runs first, then mega brutal mode or NIGHTMARE difficulty
     * summons the boss and anything else leaves a dead node.
     */
    public static void onNodeDestroyed(class_3218 serverLevel, class_2338 pos) {
        if (!Config.spawnSpiritOnDefeat()) return;
        crumbleVillageNodes(serverLevel, pos);
        if (Config.megaBrutalMode() || Difficulty.current() == Difficulty.NIGHTMARE) {
            summonBoss(serverLevel, pos);
        } else {
            leaveDeadNode(serverLevel, pos);
        }
    }

    /**
     * Turns village nodes in the same dimension within INCOME_RADIUS of the fallen brain into
     * debris, drops them from BrainNodeData, and logs how many blocks actually changed.
     */
    private static void crumbleVillageNodes(class_3218 serverLevel, class_2338 brain) {
        BrainNodeData data = BrainNodeData.get(serverLevel.method_8503());
        // Squared as doubles to match the method_10262 value it is compared with directly; a
        // radius of 32, for example, gives 1024.
        double r2 = (double) BrainNodeEvents.INCOME_RADIUS * BrainNodeEvents.INCOME_RADIUS;
        int crumbled = 0;
        // Walks a copy because data.removeNode changes the node collection inside the loop.
        for (class_4208 node : new ArrayList<>(data.nodes())) {
            if (!node.method_19442().equals(serverLevel.method_27983())) continue;
            if (node.method_19446().method_10262(brain) > r2) continue;
            class_2338 at = node.method_19446();
            // The debris swap happens only where the stored position still holds an
            // AbstractNodeBlock, but the node leaves the data either way, so entries whose block
            // is already gone are pruned too.
            if (serverLevel.method_8477(at)
                    && serverLevel.method_8320(at).method_26204() instanceof AbstractNodeBlock) {
                serverLevel.method_8652(at, ModBlocks.DEBRIS.get().method_9564(), 3);
                crumbled++;
            }
            data.removeNode(node);
        }
        // No log line when no matching entry still had its node block.
        if (crumbled > 0) {
            TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] the brain node at {} fell; {} village node(s) crumbled to debris.",
                    brain, crumbled);
        }
    }

    /**
     * Used when the defeat does not become a boss: swaps the block for DEAD_BRAIN_NODE, plays
     * particles and a sound there, and tells every player in that level the coordinates along with
     * the golden-apple hint.
     */
    private static void leaveDeadNode(class_3218 serverLevel, class_2338 pos) {
        serverLevel.method_8652(pos, ModBlocks.DEAD_BRAIN_NODE.get().method_9564(), 3);
        serverLevel.method_14199(class_2398.field_23114,
                pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                24, 0.4, 0.6, 0.4, 0.01);
        serverLevel.method_8396(null, pos, class_3417.field_37365,
                class_3419.field_15245, 1.2F, 0.6F);
        serverLevel.method_18456().forEach(player -> player.method_7353(
                class_2561.method_43470("§cThe Village Brain node at §f"
                        + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260()
                        + "§c is defeated. You might still save something if you feed it a golden apple..."),
                false));
    }

    /**
     * Creates a VillageSpiritEntity, places it via method_5808 at the block's x and z plus 0.5 and
     * one block above, with a random yaw, and records the block as its origin. The block is then
     * replaced with debris and every player in the level is told. If entity creation returns null,
     * the method returns before touching the block or sending anything.
     */
    public static void spawnVillageSpirit(class_3218 serverLevel, class_2338 pos) {
        VillageSpiritEntity spirit = ModEntities.VILLAGE_SPIRIT.get().method_5883(serverLevel);
        if (spirit == null) return;
        spirit.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                serverLevel.field_9229.method_43057() * 360.0F, 0.0F);
        spirit.setOrigin(pos);
        spirit.method_5943(serverLevel, serverLevel.method_8404(pos),
                class_3730.field_16467, null, null);
        serverLevel.method_8649(spirit);

        serverLevel.method_8652(pos, ModBlocks.DEBRIS.get().method_9564(), 3);
        serverLevel.method_14199(class_2398.field_11211,
                pos.method_10263() + 0.5, pos.method_10264() + 1.2, pos.method_10260() + 0.5,
                40, 0.5, 0.7, 0.5, 0.02);
        serverLevel.method_8396(null, pos, class_3417.field_38366,
                class_3419.field_15254, 1.2F, 0.8F);
        serverLevel.method_18456().forEach(player -> player.method_7353(
                class_2561.method_43470(
                        "§bA Village Spirit rises, and drifts away to look for a new home."),
                false));
    }

    /**
     * Creates the boss, places it via method_5808 at the block's x and z plus 0.5 and its own y,
     * with a random yaw, then sends a shake and two more packets to nearby players and a chat line
     * to every player in the level. It rechecks Config.spawnSpiritOnDefeat() itself, so direct
     * callers are gated as well; a null entity ends the call before any packet goes out.
     */
    public static void summonBoss(class_3218 serverLevel, class_2338 pos) {
        if (!Config.spawnSpiritOnDefeat()) return;
        UnleashedBrainNodeEntity boss = ModEntities.UNLEASHED_BRAIN_NODE.get()
                .method_5883(serverLevel);
        if (boss == null) return;
        boss.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                serverLevel.field_9229.method_43057() * 360.0F, 0.0F);
        boss.method_5943(serverLevel, serverLevel.method_8404(pos),
                class_3730.field_16467, null, null);
        serverLevel.method_8649(boss);

        class_2561 cutscene = class_2561
                .method_43470("Prepare...")
                .method_27695(new class_124[]{class_124.field_1068, class_124.field_1067});
        // Measured from the spawn point with the same squared test as shakeNearby; players further
        // than 48 blocks get only the chat line.
        for (class_3222 player : serverLevel.method_18456()) {
            if (player.method_5649(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5)
                    > SHAKE_RADIUS * SHAKE_RADIUS) continue;
            // A shake of intensity 1.3 for 70 ticks, followed by the class_5905 packet and the
            // class_5904 packet carrying "Prepare...".
            ModNetwork.sendTo(player, new ScreenShakePacket(1.3F, 70));
            player.field_13987.method_14364(new class_5905(10, 50, 20));
            player.field_13987.method_14364(new class_5904(cutscene));
        }
        serverLevel.method_18456().forEach(player -> player.method_7353(
                class_2561.method_43470(
                        "§5A Vindictive Village Spirit has risen. You failed to protect the village."),
                false));
    }

    /**
     * Sends a ScreenShakePacket with the given intensity and duration to each player in the level
     * whose squared distance to center is at most 2304.
     */
    public static void shakeNearby(class_3218 serverLevel, class_1297 center,
                                   float intensity, int durationTicks) {
        for (class_3222 player : serverLevel.method_18456()) {
            if (player.method_5649(center.method_23317(), center.method_23318(), center.method_23321())
                    <= SHAKE_RADIUS * SHAKE_RADIUS) {
                ModNetwork.sendTo(player, new ScreenShakePacket(intensity, durationTicks));
            }
        }
    }

    /**
     * Cancels retargeting when an infected mob picks another infected mob; a null new target is
     * never cancelled, and mobs that are not infected are left alone.
     */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        class_1309 self = event.getEntity();
        class_1309 target = event.getNewTarget();
        if (target == null) return;
        if (!Factions.isInfected(self)) return;
        if (Factions.isInfected(target)) {
            event.setCanceled(true);
        }
    }

    /**
     * Server side only. Damage to an infected victim is cancelled when the entity from method_5529
     * is also infected; otherwise damage matching class_8103.field_42249 is scaled to a tenth, so
     * 20 becomes 2. Victims that are not infected pass through unchanged.
     */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        class_1309 victim = event.getEntity();
        if (victim.method_37908().method_8608()) return;

        if (Factions.isInfected(victim)) {
            class_1297 src = event.getSource().method_5529();
            if (src != null && Factions.isInfected(src)) {
                event.setCanceled(true);
                return;
            }
            if (event.getSource().method_48789(class_8103.field_42249)) {
                event.setAmount(event.getAmount() * 0.1F);
            }
            return;
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDeath(LivingDeathEvent event) {
        class_1309 victim = event.getEntity();
        if (victim.method_37908().method_8608()) return;

        // Only deaths whose method_5529 entity is an UnleashedBrainNodeEntity are handled; players
        // and infected, emerald or limbo mobs die normally and are not counted for the boss.
        if (event.getSource().method_5529() instanceof UnleashedBrainNodeEntity boss) {
            if (victim instanceof class_1657) return;
            if (Factions.isInfected(victim)) return;
            if (Factions.isEmerald(victim)) return;
            if (Factions.isLimbo(victim)) return;

            // When the boss cannot make another guard, the kill is only registered and the death
            // goes ahead.
            if (!boss.canMakeGuard()) {
                boss.registerKill();
                return;
            }

            // The boss takes the victim over instead of letting it die normally.
            event.setCanceled(true);
            // The death is cancelled first, so onDirectKill gets a victim that is still alive;
            // method_31472 is called on the victim only after onDirectKill returns.
            boss.onDirectKill(victim);
            victim.method_31472();
            return;
        }
    }
}
