package com.example.villagefightsback;

import com.example.villagefightsback.platform.UncurableEffects;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Per-player villager standing (persisted in the overworld data storage). A single track whose bands
 * depend on the difficulty:
 * <ul>
 *   <li>Hero of the Village - from {@link #HERO_STEP}+, a level per 100, up to {@link #MAX_HERO}.</li>
 *   <li>Enemy of the Village (levels I and II) - at {@link #ENEMY_AT} and {@link #NIGHTMARE_AT}.</li>
 * </ul>
 *
 * Standing decays 10% toward zero each day. All changes log a reason line that
 * the book's logbook tab displays.
 */
public class ReputationData extends class_18 {
    private static final String NAME = "thevillagefightsback_reputation";

    public static final int HERO_STEP = 100;
    public static final int MAX_HERO = 5;
    public static final int ENEMY_AT = -100;      // Enemy of the Village I
    public static final int NIGHTMARE_AT = -500;  // Enemy of the Village II
    private static final int STATUS_TICKS = 600;
    private static final int LOG_SIZE = 10;

    /** Standing a difficulty places an unknown player on. */
    private static int startFor(Difficulty difficulty) {
        // Peaceful's 200 reads as hero level 2; Nightmare's start lies far below its cap of
        // NIGHTMARE_AT, so decay takes many days to reach the cap.
        return switch (difficulty) {
            case PEACEFUL -> 200;        // Hero of the Village II
            case NEUTRAL -> 0;
            case HOSTILE -> -300;
            case NIGHTMARE -> -1_000_000;
        };
    }

    private static int maxFor(Difficulty difficulty) {
        return switch (difficulty) {
            case PEACEFUL -> Integer.MAX_VALUE;
            case NEUTRAL -> Integer.MAX_VALUE;
            case HOSTILE -> ENEMY_AT;
            case NIGHTMARE -> NIGHTMARE_AT;
        };
    }

    private static int minFor(Difficulty difficulty) {
        // Peaceful floors standing at 0, so the enemy bands are unreachable there.
        return difficulty == Difficulty.PEACEFUL ? 0 : Integer.MIN_VALUE;
    }

    private final Map<UUID, Integer> rep = new HashMap<>();
    private final ArrayDeque<String> log = new ArrayDeque<>();

    public static ReputationData get(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        // Always the overworld's storage, so every dimension shares one instance.
        return overworld.method_17983().method_17924(ReputationData::load, ReputationData::new, NAME);
    }

    /** The difficulty that governs standing: outside Nightmare, a hostile-player config counts
     *  as Hostile. */
    private static Difficulty standing() {
        Difficulty diff = Difficulty.current();
        return diff != Difficulty.NIGHTMARE && Config.playerIsHostile() ? Difficulty.HOSTILE : diff;
    }

    public int get(UUID player) {
        Difficulty diff = standing();
        // Clamping happens on read: a stored 300 reads as -100 after a switch to Hostile, while
        // the stored value stays 300.
        return clamp(diff, rep.getOrDefault(player, startFor(diff)));
    }

    /** 0 = ordinary, 1-5 = Hero of the Village I-V. */
    public static int heroLevel(int reputation) {
        if (reputation < HERO_STEP) return 0;
        // Examples: 99 -> 0, 250 -> 2, 900 -> 5 (capped).
        return Math.min(MAX_HERO, reputation / HERO_STEP);
    }

    /** Recent reasoning lines for the book's logbook, oldest first. */
    public List<String> logLines() {
        return new ArrayList<>(log);
    }

    public void add(class_3222 player, int delta, String cause) {
        if (delta == 0) return;
        Difficulty diff = standing();
        UUID id = player.method_5667();
        int before = get(id);
        // The delta applies to the raw stored value, and the result is compared with the clamped
        // read. A change the clamp swallows is neither saved nor logged.
        int after = clamp(diff, rep.getOrDefault(id, startFor(diff)) + delta);
        if (after == before) return;
        rep.put(id, after);
        method_80();
        record(player, delta, cause, after);
        applyStatus(player, before, after);
    }

    /** Daily decay toward zero: each online player's stored standing shrinks by 10% and is then
     *  clamped to the difficulty's range. */
    public void decayAll(MinecraftServer server, long day) {
        Difficulty diff = standing();
        // Only players online at call time decay; offline entries keep their value.
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID id = player.method_5667();
            int before = get(id);
            int stored = rep.getOrDefault(id, startFor(diff));
            // The cast truncates toward zero: 15 -> 13, -15 -> -13, 1 and -1 -> 0. On Hostile,
            // -100 becomes -90, is clamped back to -100, equals the stored value and is skipped.
            int after = clamp(diff, (int) (stored * 0.9d));
            if (after == stored) continue;
            rep.put(id, after);
            method_80();
            logLine("Day " + day + ": " + name(player) + " sunset decay -> " + after);
            applyStatus(player, before, get(id));
        }
    }

    /** On death, negative standing is reset to neutral. */
    public void onDeath(class_3222 player) {
        Difficulty diff = standing();
        if (diff == Difficulty.HOSTILE || diff == Difficulty.NIGHTMARE) return; // durable standings
        UUID id = player.method_5667();
        // Checks the raw stored value. On Peaceful this is negative only if it was written under
        // another difficulty or loaded that way.
        if (rep.getOrDefault(id, startFor(diff)) >= 0) return;
        int before = get(id);
        rep.put(id, 0);
        method_80();
        logLine(name(player) + " died: debt cleared -> 0");
        applyStatus(player, before, 0);
    }

    private static int clamp(Difficulty difficulty, int value) {
        return Math.max(minFor(difficulty), Math.min(maxFor(difficulty), value));
    }

    /** Refreshes the status effects, celebrates a new hero level and alerts the village when the
     *  player crosses into enemy standing. */
    public void applyStatus(class_3222 player, int before, int after) {
        refresh(player, after);
        int beforeHero = heroLevel(before);
        int afterHero = heroLevel(after);
        if (afterHero > beforeHero) celebrate(player, afterHero);
        // Alerts only on the downward crossing: -50 to -100 alerts, -100 to -150 does not.
        if (before > ENEMY_AT && after <= ENEMY_AT && player.method_37908() instanceof class_3218 sl) {
            VillageEvents.onBecameEnemy(sl, player);
        }
    }

    /** Keeps the Hero of the Village effect (amplifier = level - 1) and the Enemy of the Village
     *  effect (I or II) in line with the given standing, removing whichever no longer applies. */
    public void refresh(class_3222 player, int reputation) {
        int hero = heroLevel(reputation);
        if (hero > 0) {
            hold(player, class_1294.field_18980, hero - 1);
        } else if (player.method_6059(class_1294.field_18980)) {
            player.method_6016(class_1294.field_18980);
        }
        boolean enemy = reputation <= ENEMY_AT;
        if (enemy) {
            hold(player, ModEffects.ENEMY_OF_THE_VILLAGE.get(), reputation <= NIGHTMARE_AT ? 1 : 0);
        } else if (player.method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get())) {
            player.method_6016(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        }
    }

    /** Set while {@link #hold} applies a mark. */
    private static boolean deriving;

    /** Re-applies the effect unless it is already at this amplifier with more than 300 ticks left. */
    private static void hold(class_3222 player, class_1291 effect, int amplifier) {
        class_1293 current = player.method_6112(effect);
        // With STATUS_TICKS at 600, an unchanged effect is re-applied only once 300 ticks or fewer
        // remain. A different amplifier replaces it at once.
        if (current != null && current.method_5578() == amplifier && current.method_5584() > 300) return;
        class_1293 mark = new class_1293(effect, STATUS_TICKS, amplifier, false, false, true);
        UncurableEffects.mark(mark);
        // Static flag shared by every instance; the finally block clears it even if applying
        // throws.
        deriving = true;
        try {
            player.method_6092(mark);
        } finally {
            deriving = false;
        }
    }

    /** True while the refresher itself is applying a mark. */
    public static boolean isDeriving() {
        return deriving;
    }

    private static void celebrate(class_3222 player, int heroLevel) {
        if (player.method_37908() instanceof class_3218 level) {
            // Count is 2 + level/2 with integer division: level 1 gives 2, 3 gives 3, 5 gives 4.
            BrainNodeEvents.launchCelebration(level, player.method_19538().method_1031(0.0d, 1.0d, 0.0d),
                    2 + heroLevel / 2);
            player.method_43496(class_2561.method_43470(
                    "The village names you Hero of the Village " + roman(heroLevel) + ".")
                    .method_27695(class_124.field_1065, class_124.field_1067));
        }
    }

    private static String roman(int n) {
        return switch (n) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            // The default covers 5; heroLevel never returns more than MAX_HERO.
            default -> "V";
        };
    }

    private void record(class_3222 player, int delta, String cause, int total) {
        // Game day is overworld time at 24000 ticks per day. The cause is cut to 22 characters,
        // and a negative delta prints its own minus sign.
        long day = player.method_51469().method_8503().method_30002().method_8532() / 24_000L;
        String c = cause.length() > 22 ? cause.substring(0, 22) : cause;
        logLine("Day " + day + ": " + name(player) + " " + c + " " + (delta > 0 ? "+" : "") + delta + " (" + total + ")");
    }

    private void logLine(String line) {
        // Keeps only the newest LOG_SIZE lines. method_75 never writes the log, so it starts empty
        // after a load.
        log.addLast(line);
        while (log.size() > LOG_SIZE) log.removeFirst();
    }

    private static String name(class_3222 player) {
        String n = player.method_7334().getName();
        return n.length() > 12 ? n.substring(0, 12) : n;
    }

    public static ReputationData load(class_2487 tag) {
        ReputationData data = new ReputationData();
        // Type 10 selects compound entries.
        class_2499 list = tag.method_10554("players", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            data.rep.put(entry.method_25926("player"), entry.method_10550("rep"));
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2499 list = new class_2499();
        for (var entry : rep.entrySet()) {
            class_2487 c = new class_2487();
            c.method_25927("player", entry.getKey());
            c.method_10569("rep", entry.getValue());
            list.add(c);
        }
        tag.method_10566("players", list);
        return tag;
    }
}
