package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Per-Obliteration-Furnace state, keyed by the furnace's global position. Holds how many ticks of fuel the
 * furnace has left and which entity type ids it has obliterated.
 */
public class ObliterationData extends class_18 {

    /**
     * Saved-data key. Renaming it starts from empty state, and existing saves are no longer read.
     */
    private static final String NAME = "thevillagefightsback_obliteration";

    /** Per-furnace state. {@code burnTicks} is the fuel left (>0 = burning); {@code obliterated} the entity
     *  type ids it has obliterated — meaningless while not burning, cleared when the fuel runs out. */
    public static class Furnace {
        public int burnTicks;
        public final Set<class_2960> obliterated = new HashSet<>();
    }

    private final Map<class_4208, Furnace> furnaces = new HashMap<>();

    public static ObliterationData get(MinecraftServer server) {
        // Always kept on the overworld, so one instance covers furnaces in every dimension; the
        // keys carry the dimension.
        class_3218 overworld = server.method_30002();
        return overworld.method_17983().method_17924(ObliterationData::load, ObliterationData::new, NAME);
    }

    public Furnace furnace(class_4208 at) {
        // Creates the entry and flags it for saving even when used only to read. burnTicks and
        // isBurning look up without creating.
        return furnaces.computeIfAbsent(at, k -> { method_80(); return new Furnace(); });
    }

    /** Drop any state for a furnace that no longer exists (mined, etc.). */
    public void remove(class_4208 at) {
        if (furnaces.remove(at) != null) {
            method_80();
        }
    }

    /** True iff the furnace at {@code at} has fuel left. */
    public boolean isBurning(class_4208 at) {
        Furnace f = furnaces.get(at);
        return f != null && f.burnTicks > 0;
    }

    /** Add {@code ticks} of fuel to the furnace at {@code at}. Returns its new burn-tick total. */
    public int addFuel(class_4208 at, int ticks) {
        Furnace f = furnace(at);
        // Fuel added here has no upper limit.
        f.burnTicks += ticks;
        method_80();
        return f.burnTicks;
    }

    /** Advance all burning furnaces by one second. When one's fuel runs out it stops obliterating. */
    public void tickSecond() {
        boolean changed = false;
        for (Furnace f : furnaces.values()) {
            if (f.burnTicks <= 0) continue;
            // Takes 20 per call, so this must run once per second of game time. For example 1200
            // ticks last 60 calls, and 30 goes to 10, then to 0.
            f.burnTicks = Math.max(0, f.burnTicks - 20); // 1 second of ticks
            if (f.burnTicks == 0 && !f.obliterated.isEmpty()) {
                // Clearing on burn-out means a refuelled furnace starts with no obliterated types.
                f.obliterated.clear();
            }
            // Any furnace that was burning always loses fuel, so this is set whenever one burns.
            changed = true;
        }
        if (changed) {
            method_80();
        }
    }

    /** True iff some burning furnace is actually obliterating something. */
    public boolean bansAnything() {
        for (Furnace f : furnaces.values()) {
            if (f.burnTicks > 0 && !f.obliterated.isEmpty()) return true;
        }
        return false;
    }

    /** True iff {@code type} is obliterated by any currently-burning furnace. The player is never obliterated. */
    public boolean isObliterated(class_2960 type) {
        // Checked here as well as in obliterate, so a saved list that somehow holds the player
        // still has no effect.
        if (PLAYER.equals(type)) return false;
        for (Furnace f : furnaces.values()) {
            if (f.burnTicks > 0 && f.obliterated.contains(type)) return true;
        }
        return false;
    }

    /** Nearest BURNING furnace to a position: the closest in the given dimension if any, else the closest in
     *  any dimension. null if none burn. */
    public class_4208 nearestBurning(class_5321<class_1937> dimension, class_2338 from) {
        class_4208 bestHere = null, bestAny = null;
        // Squared distances, which keeps the order the same. For other dimensions the raw
        // coordinates are compared as if they shared one space.
        double dHere = Double.MAX_VALUE, dAny = Double.MAX_VALUE;
        for (Map.Entry<class_4208, Furnace> e : furnaces.entrySet()) {
            if (e.getValue().burnTicks <= 0) continue;
            class_4208 gp = e.getKey();
            double d = gp.method_19446().method_10262(from);
            if (gp.method_19442().equals(dimension)) {
                if (d < dHere) { dHere = d; bestHere = gp; }
            } else if (d < dAny) {
                dAny = d; bestAny = gp;
            }
        }
        return bestHere != null ? bestHere : bestAny;
    }

    private static final class_2960 PLAYER = new class_2960("minecraft", "player");

    /** Obliterate an entity type at a furnace. Only takes effect while that furnace is burning; the player
     *  can't be obliterated. Returns true if added (false if already present, not burning, or the player). */
    public boolean obliterate(class_4208 at, class_2960 type) {
        if (PLAYER.equals(type)) return false;
        Furnace f = furnaces.get(at);
        if (f == null || f.burnTicks <= 0) return false;
        if (!f.obliterated.add(type)) return false;
        method_80();
        return true;
    }

    public List<class_2960> listFor(class_4208 at) {
        Furnace f = furnaces.get(at);
        // Returns a copy, so the caller cannot change the furnace's set through it.
        return f == null ? List.of() : new ArrayList<>(f.obliterated);
    }

    /** Remaining fuel ticks on a furnace (0 if unknown). */
    public int burnTicks(class_4208 at) {
        Furnace f = furnaces.get(at);
        return f == null ? 0 : f.burnTicks;
    }

    public static ObliterationData load(class_2487 tag) {
        ObliterationData d = new ObliterationData();
        // NBT type 10 means a list of compounds and 8 a list of strings. A missing key gives an
        // empty list.
        class_2499 list = tag.method_10554("furnaces", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 t = list.method_10602(i);
            class_5321<class_1937> dim = class_5321.method_29179(
                    class_7924.field_41223, new class_2960(t.method_10558("dim")));
            class_4208 gp = class_4208.method_19443(dim, class_2338.method_10092(t.method_10537("pos")));
            Furnace f = new Furnace();
            // Furnaces with no fuel left are loaded too, and keep any saved types. Those have no
            // effect until the furnace burns again.
            f.burnTicks = t.method_10550("burn");
            for (class_2520 e : t.method_10554("types", 8)) f.obliterated.add(new class_2960(e.method_10714()));
            d.furnaces.put(gp, f);
        }
        return d;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2499 list = new class_2499();
        for (Map.Entry<class_4208, Furnace> e : furnaces.entrySet()) {
            class_2487 t = new class_2487();
            t.method_10582("dim", e.getKey().method_19442().method_29177().toString());
            // The block position is packed into one long; load unpacks it with the matching call.
            t.method_10544("pos", e.getKey().method_19446().method_10063());
            t.method_10569("burn", e.getValue().burnTicks);
            class_2499 types = new class_2499();
            for (class_2960 id : e.getValue().obliterated) types.add(class_2519.method_23256(id.toString()));
            t.method_10566("types", types);
            list.add(t);
        }
        tag.method_10566("furnaces", list);
        return tag;
    }
}
