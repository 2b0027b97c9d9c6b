package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.BlockEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;
import com.example.villagefightsback.platform.event.PlayerEvent;
import com.example.villagefightsback.platform.event.PlayerInteractEvent;
import com.example.villagefightsback.platform.event.TradeWithVillagerEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Changes to villager reputation caused by what the player does: trading, killing villagers or
 * village threats, mining protected blocks near the brain node, breaking village chests and
 * striking nodes.
 */
public final class ReputationEvents {
    // Standing changes.
    public static final int TRADE = 2;
    public static final int THREAT_KILL = 5;
    public static final int HIT_ALLY = -20;
    public static final int KILL_VILLAGER = -60;
    public static final int STEAL_STACK = -10;
    public static final int MINE_BLOCK = -50;
    public static final int BREAK_CHEST = -50;
    // Brain-node penalties and the hero levels that exempt a player.
    public static final int NODE_MINING_PENALTY = -500;
    public static final int NODE_BLOCK_PENALTY = -50;
    public static final int CHEST_HERO_LEVEL = 1;
    public static final int MINING_HERO_LEVEL = 5;

    private ReputationEvents() {
    }

    /** The storage blocks the village protects near its brain node. */
    private static boolean isProtectedBlock(class_2680 state) {
        return state.method_27852(class_2246.field_10085) || state.method_27852(class_2246.field_10205)
                || state.method_27852(class_2246.field_10201) || state.method_27852(class_2246.field_10234);
    }

    public static int heroLevel(class_3222 player) {
        ReputationData rep = ReputationData.get(player.method_51469().method_8503());
        // Uses the clamped standing, so a difficulty switch changes the hero level immediately.
        return ReputationData.heroLevel(rep.get(player.method_5667()));
    }

    @SubscribeEvent
    public static void onTrade(TradeWithVillagerEvent event) {
        if (event.getEntity() instanceof class_3222 player) {
            // At the Hostile cap, -100 + 2 is clamped back to -100, so the trade changes and logs
            // nothing.
            ReputationData.get(player.method_51469().method_8503()).add(player, TRADE, "traded");
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only kills credited to a server player count.
        if (!(event.getSource().method_5529() instanceof class_3222 player)) return;
        class_1309 dead = event.getEntity();
        if (dead instanceof class_1657) return; // player kills don't count
        ReputationData rep = ReputationData.get(player.method_51469().method_8503());
        // Infected allies skip this branch and are judged as threats below. Allies that are
        // neither villager nor guard cost nothing.
        if (VillageEvents.isVillageAlly(dead) && !Factions.isInfected(dead)) {
            if (dead instanceof class_1646 || Factions.isGuard(dead)) {
                rep.add(player, KILL_VILLAGER, "killed a villager");
            }
            return;
        }
        if (Factions.isVillageThreat(dead)) {
            rep.add(player, THREAT_KILL, "killed " + shortName(dead));
        }
    }

    static String shortName(class_1309 e) {
        String n = e.method_5864().method_5897().getString();
        // 14 characters plus "killed " make 21, inside record's 22-character cut.
        return n.length() > 14 ? n.substring(0, 14) : n;
    }

    /** Warns a non-creative player who starts mining a protected block near the brain node
     *  before reaching Hero of the Village V. */
    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        if (!(event.getEntity() instanceof class_3222 player)) return;
        if (!(event.getLevel() instanceof class_3218 level)) return;
        if (player.method_31549().field_7477) return;
        class_2680 state = level.method_8320(event.getPos());
        if (!isProtectedBlock(state)) return;
        if (!VillageChestProtection.withinBrainNodeRange(level, event.getPos())) return;
        if (heroLevel(player) >= MINING_HERO_LEVEL) return;
        // Only warns; the standing change happens in onBlockBreak.
        player.method_7353(class_2561.method_43470("You are not allowed to mine that before reaching Hero of the Village V!").method_27692(class_124.field_1061), true);
    }

    /** Catches direct breaks of village containers and brain-node materials. */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof class_3222 player)) return;
        if (!(event.getLevel() instanceof class_3218 level)) return;
        if (player.method_31549().field_7477) return;

        class_2338 pos = event.getPos();
        class_2680 state = event.getState();
        if (isProtectedBlock(state) && VillageChestProtection.withinBrainNodeRange(level, pos)
                && heroLevel(player) < MINING_HERO_LEVEL) {
            ReputationData.get(level.method_8503()).add(player, MINE_BLOCK, "mined village metal");
            // Returns so that a block which is also a protected container is charged only once.
            return;
        }
        if (VillageChestProtection.isProtectedContainer(level, pos) && heroLevel(player) < CHEST_HERO_LEVEL) {
            ReputationData.get(level.method_8503()).add(player, BREAK_CHEST, "broke a village chest");
        }
    }

    // Game day of each player's last charged brain-node strike.
    private static final Map<UUID, Long> lastNodeSwingDay = new HashMap<>();

    /** Charges the brain-node penalty at most once per player per game day. */
    public static void onMinedBrainNode(class_3222 player) {
        if (player.method_31549().field_7477) return;
        long day = player.method_51469().method_8503().method_30002().method_8532() / 24000L;
        // The map is in memory only, so a restart allows a second charge on the same game day.
        Long last = lastNodeSwingDay.get(player.method_5667());
        if (last != null && last == day) return;
        lastNodeSwingDay.put(player.method_5667(), day);
        ReputationData.get(player.method_51469().method_8503()).add(player, NODE_MINING_PENALTY, "struck the brain node");
    }

    /** Any strike on a village node costs standing. */
    public static void onMinedVillageNode(class_3222 player) {
        if (player.method_31549().field_7477) return;
        // No cooldown: each call charges NODE_BLOCK_PENALTY.
        ReputationData.get(player.method_51469().method_8503()).add(player, NODE_BLOCK_PENALTY, "struck a village node");
    }

    /** After a death, negative standing is cleared (except on Hostile and Nightmare). */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.Clone event) {
        if (!event.isWasDeath()) return; // end-portal exits are not deaths
        if (event.getEntity() instanceof class_3222 player) {
            ReputationData.get(player.method_51469().method_8503()).onDeath(player);
        }
    }
}
