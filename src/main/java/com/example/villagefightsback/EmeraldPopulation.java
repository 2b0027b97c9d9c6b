package com.example.villagefightsback;

import com.example.villagefightsback.platform.EventPriority;
import com.example.villagefightsback.platform.PersistentData;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.CommandEvent;
import com.example.villagefightsback.platform.event.EntityJoinLevelEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

/**
 * Cap on emerald-faction units within {@link #RANGE} blocks of a position.
 *
 * Existing units are never purged by the cap itself. It is only consulted when a NEW emerald-faction entity
 * tries to enter the world (join event, {@code /summon}, spawn egg). When a new arrival would exceed the cap,
 * room is first made by culling Emerald Endermites and then Emeraldgers; if the cap is still reached, the
 * arrival is cancelled and its max HP is absorbed into nearby emerald units, with any overflow going to the
 * nearest Organic Mass brain.
 *
 * A configured max number of 0 or less means no cap.
 */
public final class EmeraldPopulation {

    /** Radius for both the counting window and the spawn-denial window, in blocks. */
    private static final double RANGE = 128.0d;

    /**
     * Persistent-data flag that lets a joining emerald-faction mob bypass the cap check in {@link #onJoin}.
     */
    public static final String UNCAPPED_TAG = "tvfb_uncapped";

    /**
     * Ceiling on an absorbing emerald mob's max HP, as a multiple of its max HP at its first absorption.
     * Whatever no nearby mob can hold is credited to the Organic Mass instead.
     */
    private static final double MAX_HP_MULTIPLE = 5.0d;

    /** Persisted once per mob (via {@link PersistentData}), the mob's max HP at first absorption — the absorb baseline. */
    private static final String NBT_ORIGINAL_HP = "vgun_original_max_hp";

    private EmeraldPopulation() {}

    /** True if {@code e} is an emerald-faction entity that counts toward the cap (living entities only while alive). */
    private static boolean isCapped(class_1297 e) {
        // Non-living emerald entities always count. Living ones count only while alive, so a dying
        // mob frees its slot at once.
        return Factions.isEmerald(e) && (!(e instanceof class_1309 le) || le.method_5805());
    }

    /**
     * True if {@code e} is a living emerald-faction entity that can absorb HP, excluding the Emerald Endermite.
     */
    private static boolean isAbsorbTarget(class_1297 e) {
        // Endermites never take HP. They are also the first units culled to make room.
        return e.method_5805()
                && Factions.isEmerald(e)
                && !(e instanceof EmeraldEndermite);
    }

    /** True if a NEW emerald-faction spawn should be denied right now (cap reached within the window). */
    public static boolean atCap(class_3218 level, class_243 pos) {
        int max = Config.emeraldMobsMaxNumber();
        if (max <= 0) {
            return false; // no cap configured
        }
        // The window is an axis-aligned cube 256 blocks on a side, centred on pos. Its corners
        // reach further than RANGE.
        class_238 box = new class_238(pos, pos).method_1014(RANGE);
        // Only living entities are queried, so the non-living branch of isCapped never applies
        // here. With max 10 and 10 units already present, a newcomer is denied.
        return level.method_8390(class_1309.class, box, EmeraldPopulation::isCapped).size() >= max;
    }

    /**
     * Kill switch: while emerald mobs are disabled in the config, every emerald-faction entity joining a
     * server-side level is cancelled.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEmeraldJoinGate(EntityJoinLevelEvent event) {
        if (event.getLevel().method_8608()) {
            return; // client: nothing to enforce
        }
        // HIGHEST priority runs this before onJoin (LOW), which skips events that are already
        // cancelled.
        if (!Config.emeraldMobsEnabled()) {
            if (Factions.isEmerald(event.getEntity())) {
                event.setCanceled(true);
            }
            return;
        }
    }

    /**
     * Cap enforcement on join. A new capped mob arriving at the cap first makes room by culling Emerald
     * Endermites, then (unless it is an Emeraldger itself) Emeraldgers. If the window is still at the cap,
     * the arrival is cancelled and its max HP is absorbed into the nearby emerald units.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onJoin(EntityJoinLevelEvent event) {
        // Chunk reloads are ignored, so the existing population is never re-checked against the
        // cap.
        if (event.isCanceled() || event.getLevel().method_8608() || event.loadedFromDisk()) {
            return; // already vetoed, client side, or a reload from disk rather than a new arrival
        }
        if (!(event.getLevel() instanceof class_3218 level) || !isCapped(event.getEntity())) {
            return;
        }
        // A missing key reads as false, so only mobs explicitly given the tag skip the cap.
        if (PersistentData.of(event.getEntity()).method_10577(UNCAPPED_TAG)) {
            return; // explicitly exempt from the cap (see UNCAPPED_TAG)
        }
        class_243 pos = event.getEntity().method_19538();
        if (!atCap(level, pos)) {
            return; // under the cap: the mob is admitted
        }
        // An arriving Endermite culls nothing and is denied outright if at cap. An arriving
        // Emeraldger culls only Endermites, never other Emeraldgers.
        if (!(event.getEntity() instanceof EmeraldEndermite)) {
            cullToMakeRoom(level, pos, EmeraldEndermite.class);                    // cheapest units first
            if (atCap(level, pos) && !(event.getEntity() instanceof EmeraldgerEntity)) {
                cullToMakeRoom(level, pos, EmeraldgerEntity.class);
            }
        }
        // This recounts the window after culling, since culling can stop early when too few
        // victims exist.
        if (atCap(level, pos)) {
            if (event.getEntity() instanceof class_1309 wouldBe) {
                // The denied arrival never joins, but its max HP still goes to the units already
                // present.
                absorbInto(level, wouldBe);
            }
            event.setCanceled(true);
        }
    }

    /**
     * Discard living mobs of type {@code T} (buffing nearby emeralds via
     * {@link EmeraldConversion#buffNearbyEmeralds}) until the window is below cap, so the arriving mob
     * can join. Shuffled so the victims are picked at random.
     */
    private static <T extends class_1309> void cullToMakeRoom(class_3218 level, class_243 pos, Class<T> type) {
        int max = Config.emeraldMobsMaxNumber();
        if (max <= 0) {
            return;
        }
        class_238 box = new class_238(pos, pos).method_1014(RANGE);
        List<T> victims = level.method_8390(type, box, class_1309::method_5805);
        if (victims.isEmpty()) {
            return;
        }
        Collections.shuffle(victims);
        // Counted once and then tracked locally. With max 10 and count 12, three victims go (12 to
        // 9), which leaves room for the arrival.
        int count = level.method_8390(class_1309.class, box, EmeraldPopulation::isCapped).size();
        for (T victim : victims) {
            if (count < max) {
                break; // enough room has been made
            }
            // The position is read before the discard so the buff is centred where the victim
            // stood.
            class_2338 vp = victim.method_24515();
            victim.method_31472();
            EmeraldConversion.buffNearbyEmeralds(level, vp, null);
            count--;
        }
    }

    /**
     * The {@code /summon} channel: deny the summon (cancel the parsed command) when it would exceed the cap.
     * The raw command text is read from the parse results' reader. Only summons of emerald / rich sheep ids
     * are checked; all other summons are untouched.
     */
    @SubscribeEvent
    public static void onSummonCommand(CommandEvent event) {
        String input = event.getParseResults().getReader().getString();
        // Only text that begins with "summon " is checked. Other command forms that wrap a summon
        // pass through.
        if (!input.startsWith("summon ")) {
            return;
        }
        // This is a plain substring match, so any id with these prefixes matches, and so does the
        // text appearing anywhere in the command.
        if (!input.contains("thevillagefightsback:emerald") && !input.contains("thevillagefightsback:rich_sheep")) {
            return;
        }
        class_2168 src = event.getParseResults().getContext().getSource();
        class_3218 level = src.method_9225();
        // The cap is measured around the command source's position, not the coordinates given to
        // summon.
        if (level != null && atCap(level, src.method_9222())) {
            src.method_9213(class_2561.method_43470(
                    "Too many emerald units nearby (cap " + Config.emeraldMobsMaxNumber() + "). No emerald unit was summoned."));
            event.setCanceled(true);
        }
    }

    /**
     * The mob's fixed absorb baseline (max HP at its first absorption, recorded once and held stable).
     * Using a fixed baseline — not the mob's current, already raised max — keeps repeated absorption from
     * ratcheting the ceiling up.
     */
    private static double originalMaxHp(class_1309 e, class_1324 attr) {
        class_2487 tag = PersistentData.of(e);
        if (!tag.method_10545(NBT_ORIGINAL_HP)) {
            // Written only on the first call. It stores the base value, so modifiers on the
            // attribute play no part in the baseline.
            tag.method_10549(NBT_ORIGINAL_HP, attr.method_6201());
        }
        return tag.method_10574(NBT_ORIGINAL_HP);
    }

    /**
     * Absorb a denied emerald-faction mob's max HP into the nearby emerald units, nearest first. Each unit's
     * max HP can grow up to {@link #MAX_HP_MULTIPLE} times its baseline, and it is healed by the amount taken.
     * Whatever is left over goes to the nearest Organic Mass brain.
     */
    private static void absorbInto(class_3218 level, class_1309 wouldBe) {
        // The whole max HP of the arrival is what gets shared out.
        double remaining = wouldBe.method_6063();

        class_238 box = new class_238(wouldBe.method_24515()).method_1014(RANGE);

        List<class_1309> nearestFirst = new ArrayList<>(level.method_8390(class_1309.class, box, EmeraldPopulation::isAbsorbTarget));
        // Squared distance is enough for ordering nearest first.
        nearestFirst.sort(Comparator.comparingDouble(c -> c.method_5858(wouldBe)));
        for (class_1309 c : nearestFirst) {
            if (remaining <= 0) {
                break;
            }
            class_1324 attr = c.method_5996(class_5134.field_23716);
            if (attr == null) {
                continue;
            }
            // Baseline 20 gives a ceiling of 100. With the base currently at 90, headroom is 10.
            double headroom = originalMaxHp(c, attr) * MAX_HP_MULTIPLE - attr.method_6201();
            if (headroom <= 0) {
                continue; // already at the cap — it can hold no more
            }
            double take = Math.min(headroom, remaining);
            attr.method_6192(attr.method_6201() + take);                 // raise the max, then heal by the same amount
            // The heal is clamped to the new max health and narrowed to float.
            c.method_6033((float) Math.min(c.method_6063(), c.method_6032() + take));
            remaining -= take;
        }
        // the overflow feeds the nearest Organic Mass rather than vanishing
        if (remaining > 0) {
            // Rounded to an int, so an overflow below 0.5 sends nothing.
            OrganicMass.addToNearestBrain(level, wouldBe.method_24515(), (int) Math.round(remaining));
        }
    }
}
