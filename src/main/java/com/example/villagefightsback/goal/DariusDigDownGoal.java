package com.example.villagefightsback.goal;

import com.example.villagefightsback.GeneralDariusEntity;
import com.example.villagefightsback.LimboGear;

import java.util.EnumSet;

import net.minecraft.class_11;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

/**
 * Dig-down behavior for General Darius: when his target is well below him and he
 * cannot path to it, he breaks the blocks directly under his footprint to drop down.
 * Never breaks air, phase doors, bedrock, or blocks with hardness of 30 or more.
 * Uses no control flags.
 */
public class DariusDigDownGoal extends class_1352 {

    private static final int RECHECK = 10;
    private final GeneralDariusEntity darius;

    public DariusDigDownGoal(GeneralDariusEntity darius) {
        this.darius = darius;
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        class_1309 t = darius.method_5968();
        if (t == null || !t.method_5805() || !darius.method_24828()) return false;
        // Starts only when the target is more than 1.5 blocks lower; continuing needs only 1.0, so
        // digging keeps going until it is within a block.
        if (t.method_23318() >= darius.method_23318() + -1.5) return false; // target not far enough below
        // Only check reachability periodically; pathfinding is costly.
        if (!stuckCheckDue()) return false;
        if (canReach(t)) return false;
        return hasDiggableBelow();
    }

    @Override
    public boolean method_6266() {
        class_1309 t = darius.method_5968();
        if (t == null || !t.method_5805() || !darius.method_24828()) return false;
        if (t.method_23318() >= darius.method_23318() + -1.0) return false;
        // Stop once the target becomes reachable.
        if (stuckCheckDue() && canReach(t)) return false;
        return hasDiggableBelow();
    }

    private boolean stuckCheckDue() {
        // Adding the entity id spreads different Dariuses over different ticks; each one still
        // checks once every RECHECK ticks.
        return (darius.field_6012 + darius.method_5628()) % RECHECK == 0;
    }

    /** Whether a complete path to the target exists. */
    private boolean canReach(class_1309 t) {
        class_11 p = darius.method_5942().method_6349(t, 1);
        // A null path or one that stops short both count as unreachable.
        return p != null && p.method_21655();
    }

    @Override
    public void method_6268() {
        // Blocks are only broken on the server level.
        if (!(darius.method_37908() instanceof class_3218 serverLevel)) return;
        class_238 box = darius.method_5829();
        // The layer directly under the box bottom: a bottom at y = 64.0 gives 63.
        int y = class_3532.method_15357(box.field_1322) + -1;
        // The 0.01 inset keeps an edge lying exactly on a block boundary from adding the next
        // column. For x from 10.0 to 11.0 only column 10 is dug; without it, column 11 would be
        // too.
        int minX = class_3532.method_15357(box.field_1323 + 0.01);
        int maxX = class_3532.method_15357(box.field_1320 - 0.01);
        int minZ = class_3532.method_15357(box.field_1321 + 0.01);
        int maxZ = class_3532.method_15357(box.field_1324 - 0.01);
        class_2338.class_2339 p = new class_2338.class_2339();
        boolean broke = false;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                p.method_10103(x, y, z);
                if (isDiggable(serverLevel, p)) {
                    // Break with drops, attributed to Darius.
                    serverLevel.method_8651(p.method_10062(), true, darius);
                    broke = true;
                }
            }
        }
        // One swing per tick, and only if at least one block broke.
        if (broke) darius.method_6104(class_1268.field_5808);
    }

    /** Is any cell directly below Darius's footprint a block he's allowed to mine? */
    private boolean hasDiggableBelow() {
        if (!(darius.method_37908() instanceof class_3218 serverLevel)) return false;
        class_238 box = darius.method_5829();
        int y = class_3532.method_15357(box.field_1322) + -1;
        int minX = class_3532.method_15357(box.field_1323 + 0.01);
        int maxX = class_3532.method_15357(box.field_1320 - 0.01);
        int minZ = class_3532.method_15357(box.field_1321 + 0.01);
        int maxZ = class_3532.method_15357(box.field_1324 - 0.01);
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                p.method_10103(x, y, z);
                if (isDiggable(serverLevel, p)) return true;
            }
        }
        return false;
    }

    /** Breakable = a non-air, non-protected block with bounded hardness. */
    private static boolean isDiggable(class_3218 serverLevel, class_2338 pos) {
        class_2680 s = serverLevel.method_8320(pos);
        if (s.method_26215()) return false;                // air — nothing to dig
        if (LimboGear.isPhaseDoor(s)) return false;        // phase doors stay
        if (s.method_27852(class_2246.field_9987)) return false; // bedrock
        float h = s.method_26214(serverLevel, pos);
        // Negative hardness, meaning unbreakable, is excluded along with anything 30 or harder.
        return h >= 0.0F && h < 30.0F;                // diggable + bounded (excludes obsidian etc.)
    }
}
