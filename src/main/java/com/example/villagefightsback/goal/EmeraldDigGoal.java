package com.example.villagefightsback.goal;

import com.example.villagefightsback.ModItems;
import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.ModTags;
import com.example.villagefightsback.platform.registry.RegistryObject;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_11;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4095;
import net.minecraft.class_4140;
import net.minecraft.class_4141;

/**
 * The emerald-mob path-clearing goal: a mob stuck somewhere it can't path out
 * of digs its way toward its target.
 *
 * It runs while the mob has a living target, it's grounded and path-less, and
 * that target is within {@value #MAX_DIG_DISTANCE} blocks yet no path leads to
 * it. Then, facing the target, it finds the nearest diggable block in that
 * direction and digs it one block at a time, visualised with the
 * block-breaking crack overlay.
 *
 * <p>A {@code toolUser} also:
 * <ul>
 *   <li>counts {@code class_2246.field_10343} as diggable, solid or not;</li>
 *   <li>mines with the fastest Emerald tool for the block it's breaking
 *       equipped in its <em>main hand</em>, then restores whatever it was
 *       holding when the goal stops.</li>
 * </ul>
 */
public class EmeraldDigGoal extends class_1352 {

    /** How far the threat can be for the mob to dig toward it. */
    private static final double MAX_DIG_DISTANCE = 32.0D;
    /** Re-run the "am I actually stuck?" check once a second, not every tick. */
    private static final int RECHECK_TICKS = 20;

    private final class_1308 mob;
    /** Tool-using digger: also digs field_10343 and wields an Emerald tool. */
    private final boolean toolUser;
    private class_2338 dig;
    private float progress;
    /**
     * -1 means no stage has been sent yet, so the first tick always sends one.
     */
    private int shownStage = -1;
    /** What the mob was holding before {@link #equipFor} swapped an Emerald tool in. */
    private class_1799 stashedWeapon = class_1799.field_8037;
    private boolean holdingTool;

    /** A plain digger (no held tool). */
    public EmeraldDigGoal(class_1308 mob) {
        this(mob, false);
    }

    /**
     * @param toolUser {@code true} for a digger that also breaks
     *                 {@code field_10343} and wears the matching Emerald tool
     *                 in its main hand while it clears the way.
     */
    public EmeraldDigGoal(class_1308 mob, boolean toolUser) {
        this.mob = mob;
        this.toolUser = toolUser;
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class)); // claims no controls
    }

    /** The Emerald tool (pickaxe/shovel/axe/sword) that mines {@code state} fastest, or {@code null} if none beats bare hands. */
    private static class_1792 bestTool(class_2680 state) {
        class_1792 best = null;
        // Equal speed does not replace the current pick, so on a tie the tool listed first in the
        // loop below wins.
        float bestSpeed = 1.0F; // only worth swapping for something faster than hands
        for (RegistryObject<class_1792> ro : List.of(
                ModItems.EMERALD_PICKAXE, ModItems.EMERALD_SHOVEL, ModItems.EMERALD_AXE, ModItems.EMERALD_SWORD)) {
            class_1792 item = ro.get();
            float speed = new class_1799(item).method_7924(state);
            if (speed > bestSpeed) {
                bestSpeed = speed;
                best = item;
            }
        }
        return best;
    }

    /** Put the right Emerald tool in the mob's main hand for {@code state}, stashing what it held. */
    private void equipFor(class_2680 state) {
        if (!toolUser) return;
        class_1792 want = bestTool(state);
        if (want == null) {
            restoreWeapon(); // nothing faster than hands → use what it came with
            return;
        }
        // Already holding the wanted tool: nothing changes and the stash stays as it is.
        if (mob.method_6047().method_31574(want)) return;
        // The stash is taken only on the first swap, so a later swap (say pickaxe to shovel) keeps
        // the original item and not the borrowed tool.
        if (!holdingTool) {
            stashedWeapon = mob.method_6047().method_7972();
            holdingTool = true;
        }
        // A drop-chance of 0 so the borrowed tool never drops to the floor.
        mob.method_5673(class_1304.field_6173, new class_1799(want));
        mob.method_5946(class_1304.field_6173, 0.0F);
    }

    /** Hand back whatever the mob was holding before {@link #equipFor} swapped the Emerald tool in. */
    private void restoreWeapon() {
        if (!holdingTool) return;
        mob.method_5673(class_1304.field_6173, stashedWeapon);
        mob.method_5946(class_1304.field_6173, 0.0F);
        // Reset to empty so a later swap stashes fresh, not a stale item.
        stashedWeapon = class_1799.field_8037;
        holdingTool = false;
    }

    /** The mob's real target: the goal target, else the brain's attack-target memory if the brain has that memory. */
    private class_1309 currentTarget() {
        class_1309 target = mob.method_5968();
        if (target != null) return target;
        class_4095<?> brain = mob.method_18868();
        class_4140<class_1309> mem = class_4140.field_22355;
        if (!brain.method_18876(mem, class_4141.field_18458)) return null;
        return brain.method_18904(mem).orElse(null);
    }

    @Override
    public boolean method_6264() {
        class_1309 target = currentTarget();
        if (target == null || !target.method_5805() || !mob.method_24828()) return false; // need a living target, on solid ground
        if (!mob.method_5942().method_6357()) return false;                               // only while path-less
        // Squared distances, so the 32-block limit is compared against 1024.
        if (mob.method_5858(target) > MAX_DIG_DISTANCE * MAX_DIG_DISTANCE) return false;
        // Cheap checks run first; the path search runs only on due ticks.
        if (!stuckCheckDue()) return false;                          // throttled "can I really not path to it?"
        if (canReachTarget(target)) return false;                    // a real path exists → walk, don't destroy
        this.dig = findDiggable(target);
        return this.dig != null;
    }

    @Override
    public boolean method_6266() {
        class_1309 target = currentTarget();
        if (target == null || !target.method_5805()) return false;
        // The chosen block can change under the mob; once it is no longer diggable the goal ends.
        if (dig == null || !isDiggable(mob.method_37908(), dig)) return false;
        if (mob.method_5858(target) > MAX_DIG_DISTANCE * MAX_DIG_DISTANCE) return false;
        // Re-check the path while digging: as soon as the newly-exposed terrain
        // gives a real path to the target, stop digging.
        if (stuckCheckDue() && canReachTarget(target)) return false;
        return true;
    }

    /** Re-run the (moderately expensive) path checks only every {@link #RECHECK_TICKS} ticks. */
    private boolean stuckCheckDue() {
        // True on one tick in every 20; the second term shifts which tick that is.
        return (mob.field_6012 + mob.method_5628()) % RECHECK_TICKS == 0;
    }

    /** Whether a path to {@code target} exists that actually reaches it — i.e. the mob isn't stuck. */
    private boolean canReachTarget(class_1309 target) {
        class_11 path = mob.method_5942().method_6349(target, 1);
        // A path that exists but ends short of the target counts as unreachable.
        return path != null && path.method_21655();
    }

    /**
     * The nearest diggable block on the way to {@code target}: the floor under
     * the mob first when the target is below it, else the first matching block
     * stepping straight at the target from feet to head height, else straight
     * up, else down. Null if there's nothing to dig.
     */
    private class_2338 findDiggable(class_1309 target) {
        class_1937 level = mob.method_37908();
        class_2338 feet = mob.method_24515();
        // Mob height rounded up, at least 1: a height of 1.95 gives 2 blocks to probe, 0.6 gives
        // 1.
        int h = Math.max(1, class_3532.method_15386(mob.method_17682()));
        // The vertical component is passed as 0, so only the horizontal offset decides the
        // direction.
        class_2350 dir = class_2350.method_10147(
                (float) (target.method_23317() - mob.method_23317()), 0.0F,
                (float) (target.method_23321() - mob.method_23321()));
        class_2338.class_2339 p = new class_2338.class_2339();

        // If the target is notably BELOW the mob, break the floor it's standing on
        // first, so the mob climbs down after it.
        if (target.method_23318() < mob.method_23318() - 1.0D) {
            p.method_10103(feet.method_10263(), feet.method_10264() - 1, feet.method_10260());
            if (isDiggable(level, p)) return p.method_10062();
        }

        // Stepping at the target: feet-to-head at the first forward column; a
        // wide mob also digs the second column.
        int reach = mob.method_17681() > 1.0F ? 2 : 1;
        for (int dist = 1; dist <= reach; dist++) {
            // Lowest block first, so the feet block goes before the head block.
            for (int y = 0; y < h; y++) {
                p.method_10103(feet.method_10263() + dir.method_10148() * dist,
                        feet.method_10264() + y,
                        feet.method_10260() + dir.method_10165() * dist);
                if (isDiggable(level, p)) return p.method_10062();
            }
        }
        // feet.y + h is the first block above the mob's head.
        p.method_10103(feet.method_10263(), feet.method_10264() + h, feet.method_10260()); // overhead
        if (isDiggable(level, p)) return p.method_10062();
        // The last fallback runs whether or not the target is below.
        p.method_10103(feet.method_10263(), feet.method_10264() - 1, feet.method_10260()); // below
        return isDiggable(level, p) ? p.method_10062() : null;
    }

    /**
     * Whether {@code pos} holds something worth breaking: a non-air, solid block
     * with non-negative hardness that is a {@link BlockMatcher} candidate, an
     * infection block outside the cobblestone/planks/brick families, or glass
     * from any namespace other than this mod's. A tool-user also digs
     * {@code field_10343}.
     */
    private boolean isDiggable(class_1937 level, class_2338 pos) {
        class_2680 s = level.method_8320(pos);
        // Checked before the air, solid and hardness tests, so a tool user digs this block
        // whatever those say.
        if (toolUser && s.method_27852(class_2246.field_10343)) return true;
        if (s.method_26215()) return false;                             // nothing there
        if (!s.method_51366()) return false;                            // not solid
        if (s.method_26214(level, pos) < 0.0F) return false;            // unbreakable

        if (BlockMatcher.isCandidate(level, pos, s)) return true;
        if (BlockMatcher.isInfection(s)) {
            // Spare the wood/stone-family infection blocks (walls, floors).
            class_2960 id = ModRegistries.BLOCKS.getKey(s.method_26204());
            String path = id == null ? "" : id.method_12832();
            // Plain substring match: any id that contains one of these words anywhere is spared.
            return !path.contains("cobblestone") && !path.contains("planks") && !path.contains("brick");
        }
        // Glass is broken unless it belongs to this mod's own namespace.
        if (s.method_26164(ModTags.GLASS) || s.method_26164(ModTags.GLASS_PANES)) {
            class_2960 gid = ModRegistries.BLOCKS.getKey(s.method_26204());
            // A block with no registry key is treated as foreign glass and dug.
            return gid == null || !gid.method_12836().equals("thevillagefightsback");
        }
        return false;
    }

    @Override
    public void method_6268() {
        if (dig == null) return;
        class_1937 level = mob.method_37908();

        // Face the block.
        mob.method_5988().method_20248(dig.method_10263() + 0.5D, dig.method_10264() + 0.5D, dig.method_10260() + 0.5D);
        class_2680 s = level.method_8320(dig);
        equipFor(s); // the fastest Emerald tool for this block, if any

        float hardness = s.method_26214(level, dig);
        class_1799 held = mob.method_6047();
        // An empty hand mines at 1.0, the same baseline bestTool has to beat.
        float speed = held.method_7960() ? 1.0F : held.method_7924(s);
        // Harvestable when the block needs no particular tool, or the held item suits it.
        boolean canHarvest = !s.method_29291() || (!held.method_7960() && held.method_7951(s));
        // Vanilla's mining rate: speed/hardness/30 when the block can be
        // harvested, /100 otherwise; instant for blocks with no hardness.
        float perTick = hardness <= 0.0F ? 1.0F : speed / hardness / (canHarvest ? 30.0F : 100.0F);
        this.progress += perTick;

        // Swing the main arm every tick as the digging animation.
        mob.method_6104(class_1268.field_5808);

        // Progress 0.55 shows stage 5; stage 10 and above are capped at 9.
        int stage = Math.min(9, (int) (this.progress * 10.0F));
        // The overlay is sent only when the stage changes, not on every tick.
        if (stage != shownStage) {
            // Crack overlay for the current break stage.
            level.method_8517(mob.method_5628(), dig, stage);
            shownStage = stage;
        }

        if (this.progress >= 1.0F) {
            level.method_22352(dig, false);
            // Has to run while dig still names the broken block, so that block's overlay is the
            // one cleared.
            clearProgress();
            // Immediately look for the next block on the way.
            class_1309 target = currentTarget();
            // With the target gone, dig becomes null and the next continue check ends the goal.
            this.dig = target != null ? findDiggable(target) : null;
        }
    }

    @Override
    public void method_6270() {
        // Has to come before dig is nulled; clearProgress needs dig to remove the overlay.
        clearProgress();
        this.dig = null;
        restoreWeapon(); // the tool only borrowed its hand; hand back whatever it held
    }

    private void clearProgress() {
        // Stage -1 removes the crack overlay.
        if (dig != null) mob.method_37908().method_8517(mob.method_5628(), dig, -1);
        this.progress = 0.0F;
        this.shownStage = -1;
    }
}
