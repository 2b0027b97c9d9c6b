package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** Tracks placed {@link CheapScaffoldBlock}s in batches per dimension. Placements within
 *  {@link #GROUP_WINDOW} ticks of a batch's opening join that batch, and each batch's remaining
 *  scaffold is removed {@link #LIFETIME} ticks after it was opened.
 *
 *  Persisted so a reloaded world still knows what to remove; the open-batch map is not saved. */
public class CheapScaffoldManager extends class_18 {
    private static final String NAME = "thevillagefightsback_cheap_scaffold";

    /** How long a batch exists, in ticks. */
    public static final long LIFETIME = 600L;
    /** Placements within this many ticks of a batch's opening join the same batch. */
    private static final long GROUP_WINDOW = 60L;

    /**
     * Positions are packed block-position longs; every position in a batch shares the batch's
     * expiry.
     */
    private static final class Batch {
        class_5321<class_1937> dim;
        long expiry;
        long openUntil;
        final List<Long> positions = new ArrayList<>();
    }

    /**
     * Saved in order of opening.
     */
    private final List<Batch> batches = new ArrayList<>();
    /** The batch per dimension that still accepts new positions. */
    private final transient Map<class_5321<class_1937>, Batch> open
            = new HashMap<>();

    public static CheapScaffoldManager get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(
                CheapScaffoldManager::load, CheapScaffoldManager::new, NAME);
    }

    public static void track(class_3218 level, class_2338 pos) {
        get(level.method_8503()).addPos(
                level.method_27983(), pos, level.method_8510());
    }

    private void addPos(class_5321<class_1937> dim,
                        class_2338 pos, long now) {
        Batch b = open.get(dim);
        // A placement exactly at openUntil still joins. Example: a batch opened at tick 1000
        // accepts placements up to 1060 and expires at 1600, so a block placed at 1059 lasts only
        // 541 ticks.
        if (b == null || now > b.openUntil) {
            b = new Batch();
            b.dim = dim;
            b.expiry = now + LIFETIME;
            b.openUntil = now + GROUP_WINDOW;
            batches.add(b);
            open.put(dim, b);
        }
        b.positions.add(pos.method_10063());
        // Marked dirty on every placement, so a new position is saved even if no batch expires.
        method_80();
    }

    /** Removes expired batches. */
    public static void tick(MinecraftServer server) {
        get(server).expire(server);
    }

    private void expire(MinecraftServer server) {
        if (batches.isEmpty()) return;
        // Expiry is compared against the overworld's time for batches of every dimension.
        long now = server.method_30002().method_8510();
        boolean changed = false;
        for (Iterator<Batch> it = batches.iterator(); it.hasNext();) {
            Batch b = it.next();
            if (now < b.expiry) continue;
            class_3218 level = server.method_3847(b.dim);
            // If the dimension is absent, nothing is removed but the batch is still dropped.
            if (level != null) {
                for (long l : b.positions) {
                    class_2338 p = class_2338.method_10092(l);
                    // Only remove loaded positions that still hold this block: the player may have
                    // replaced it.
                    if (level.method_22340(p)
                            && level.method_8320(p).method_27852(ModBlocks.CHEAP_SCAFFOLD.get())) {
                        level.method_8650(p, false);
                    }
                }
            }
            // Unloaded positions were skipped above and are not tried again after the batch is
            // dropped.
            it.remove();
            // Clears the open entry so the next placement in that dimension opens a new batch
            // instead of joining a removed one.
            open.values().remove(b);
            changed = true;
        }
        // Marked dirty once per call, and only if at least one batch was dropped.
        if (changed) method_80();
    }

    public static CheapScaffoldManager load(class_2487 tag) {
        CheapScaffoldManager d = new CheapScaffoldManager();
        // Type 10 selects compound entries; a missing list yields no batches.
        class_2499 list = tag.method_10554("batches", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            Batch b = new Batch();
            b.dim = class_5321.method_29179(class_7924.field_41223,
                    new class_2960(c.method_10558("dim")));
            b.expiry = c.method_10537("expiry");
            // openUntil is restored, but the open map starts empty, so the first placement after a
            // load always opens a new batch.
            b.openUntil = c.method_10537("openUntil");
            for (long l : c.method_10565("pos")) b.positions.add(l);
            d.batches.add(b);
        }
        return d;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2499 list = new class_2499();
        for (Batch b : batches) {
            class_2487 c = new class_2487();
            c.method_10582("dim", b.dim.method_29177().toString());
            c.method_10544("expiry", b.expiry);
            c.method_10544("openUntil", b.openUntil);
            long[] arr = new long[b.positions.size()];
            for (int i = 0; i < arr.length; i++) arr[i] = b.positions.get(i);
            c.method_10564("pos", arr);
            list.add(c);
        }
        tag.method_10566("batches", list);
        return tag;
    }
}
