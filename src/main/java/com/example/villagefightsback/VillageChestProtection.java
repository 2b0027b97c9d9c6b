package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.BlockEvent;
import com.example.villagefightsback.platform.event.PlayerContainerEvent;
import com.example.villagefightsback.platform.event.PlayerInteractEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3719;
import net.minecraft.class_4208;

/**
 * Village containers (chests/barrels) in range of a Village Brain Node are protected village
 * property. Placing one there thanks the player for the donation. A player who opens one is
 * warned (at most once every {@code WARN_COOLDOWN_TICKS}) that taking stacks costs reputation,
 * and every stack they remove is charged 10 reputation and announced to the whole server.
 * Hero of the Village suppresses the warning and the charge (trusted).
 *
 * <p>Theft is tracked by comparing occupied-slot counts between opening and closing the container.
 */
public final class VillageChestProtection {

    /**
     * Holds static event handlers only, so it is never instantiated.
     */
    private VillageChestProtection() {}

    @SubscribeEvent
    public static void onChestPlaced(BlockEvent.EntityPlaceEvent event) {
        // Placements by anything other than a class_3222 player, or outside a class_3218 level,
        // send no message.
        if (!(event.getEntity() instanceof class_3222 player)) return;
        if (!(event.getLevel() instanceof class_3218 level)) return;
        class_2338 pos = event.getPos();
        // The block entity at the placed spot decides, so any block that is not a chest or barrel
        // is ignored.
        if (!isChestOrBarrel(level.method_8321(pos))) return;
        if (!withinBrainNodeRange(level, pos)) return;
        // A chest placed in a Brain's range is a donation to the village.
        player.method_7353(class_2561.method_43470("Thanks! This chest now belongs to the village."), false);
    }

    private static final int WARN_COOLDOWN_TICKS = 200;
    /**
     * Keyed by player UUID and holds the time of that player's last warning.
     */
    private static final Map<UUID, Long> lastWarn = new HashMap<>();

    @SubscribeEvent
    public static void onChestRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof class_3222 player)) return;
        if (!(event.getLevel() instanceof class_3218 level)) return;
        class_2338 pos = event.getPos();
        class_2586 be = level.method_8321(pos);
        if (!isChestOrBarrel(be) || !withinBrainNodeRange(level, pos)) return;
        // Trusted players are neither warned nor snapshotted, so their later close event finds no
        // snapshot.
        if (trusted(player)) return;

        long now = level.method_8510();
        Long last = lastWarn.get(player.method_5667());
        // Warns on a player's first click, or once 200 ticks have passed. Warned at 1000, a click
        // at 1150 gets no message and a click at 1200 does.
        if (last == null || now - last >= WARN_COOLDOWN_TICKS) {
            lastWarn.put(player.method_5667(), now);
            player.method_7353(class_2561.method_43470(
                    "This chest belongs to the village. Taking from it costs 10 reputation a stack, until you are a Hero of the Village.")
                    .method_27692(class_124.field_1054), false);
        }
        // Snapshot the occupied-slot count for the close-time theft diff.
        openSnapshots.put(player.method_5667(), new Snapshot(pos.method_10062(), occupiedSlots(containerAt(level, pos, be))));
    }

    /**
     * One snapshot per player, so a second right-click before closing replaces the first.
     */
    private record Snapshot(class_2338 pos, int occupiedSlots) {}
    private static final Map<UUID, Snapshot> openSnapshots = new HashMap<>();

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof class_3222 player)) return;
        // Removing it here means each snapshot is diffed at most once. A close with no matching
        // right-click finds nothing.
        Snapshot snap = openSnapshots.remove(player.method_5667());
        if (snap == null) return;
        if (!(player.method_37908() instanceof class_3218 level)) return;
        // Trust is checked again, so a player who becomes a Hero of the Village while the
        // container is open is not charged.
        if (trusted(player)) return;
        class_2586 be = level.method_8321(snap.pos());
        // If the block is no longer a chest or barrel when it closes, nothing is charged.
        if (!isChestOrBarrel(be)) return;
        // This is a net slot count. 12 occupied slots at opening and 9 at closing gives taken = 3,
        // which costs 30 reputation.
        int now = occupiedSlots(containerAt(level, snap.pos(), be));
        int taken = snap.occupiedSlots() - now;
        // Others who have this container open count from here, so no stack is charged twice.
        openSnapshots.replaceAll((id, s) -> s.pos().equals(snap.pos()) ? new Snapshot(s.pos(), now) : s);
        if (taken <= 0) return; // nothing removed
        ReputationData.get(level.method_8503()).add(player, -10 * taken, "stole " + taken + " stack");
        level.method_8503().method_3760().method_43514(
                class_2561.method_43470(player.method_5477().getString() + " is stealing from the village!")
                        .method_27692(class_124.field_1061), false);
    }

    private static boolean isChestOrBarrel(class_2586 be) {
        return be instanceof class_2595 || be instanceof class_3719;
    }

    private static class_1263 containerAt(class_3218 level, class_2338 pos, class_2586 be) {
        class_2680 state = level.method_8320(pos);
        if (be instanceof class_2595 && state.method_26204() instanceof class_2281 chest) {
            class_1263 whole = class_2281.method_17458(chest, state, level, pos, true);
            if (whole != null) return whole;
        }
        return (class_1263) be;
    }

    private static boolean trusted(class_1657 player) {
        // Having this effect (Hero of the Village, per the class comment) skips both the warning
        // and the charge.
        return player.method_6059(class_1294.field_18980);
    }

    /**
     * Counts non-empty slots whatever their stack size, so an empty container gives 0.
     */
    private static int occupiedSlots(class_1263 container) {
        int used = 0;
        for (int i = 0; i < container.method_5439(); i++) {
            class_1799 stack = container.method_5438(i);
            if (!stack.method_7960()) used++;
        }
        return used;
    }

    /** Whether this block is a village-owned container protected by a Village Brain. */
    public static boolean isProtectedContainer(class_3218 level, class_2338 pos) {
        return isChestOrBarrel(level.method_8321(pos)) && withinBrainNodeRange(level, pos);
    }

    /** Whether a position is within any Village Brain's protection radius. */
    public static boolean withinBrainNodeRange(class_3218 level, class_2338 pos) {
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        // 900 is 30 squared. Comparing squared distances avoids a square root. Only nodes in the
        // same dimension as level count.
        double r2 = 900.0; // 30-block radius, squared
        for (class_4208 gp : data.blocks()) {
            if (gp.method_19442().equals(level.method_27983()) && gp.method_19446().method_10262(pos) <= r2) return true;
        }
        return false;
    }
}
