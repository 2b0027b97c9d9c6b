/*
 * Block for a village brain node. Placing it registers its position in BrainNodeData, and using it
 * with an emerald stack feeds the node's economy; any other use by a server player opens a status
 * screen. In both cases the CHARGES property is kept in step with the economy level. method_9576
 * writes the static silk-touch fields before removal, and method_9536 reads them. A removal
 * without such a recent silk-touch record calls recordRemoval and
 * UnleashedManager.onNodeDestroyed.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.OpenBrainNodeScreenPacket;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4208;
import net.minecraft.class_4970;
import net.minecraft.class_8567;

public class VillageBrainNodeBlock extends class_2248 {
    /**
     * Ranges from 0 to 4 and starts at 1; since chargesForLevel clamps to 1 through 4, this class
     * itself never sets 0.
     */
    public static final class_2758 CHARGES = class_2758.method_11867("charges", 0, 4);

    public VillageBrainNodeBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(field_10647.method_11664().method_11657(CHARGES, 1));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(CHARGES);
    }

    /**
     * Clamps a level into 1 to 4: level 0 gives 1, level 2 gives 2, level 7 gives 4.
     */
    public static int chargesForLevel(int level) {
        return Math.max(1, Math.min(4, level));
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos,
                                  class_1657 player, class_1268 hand, class_3965 hit) {
        // Client calls return at once; all state changes happen on the server copy.
        if (level.field_9236) return class_1269.field_5812;

        class_3218 serverLevel = (class_3218) level;
        BrainNodeData data = BrainNodeData.get(serverLevel.method_8503());
        // The key is built the same way as in method_9615 and method_9536, so donations reach the
        // economy that placement registered.
        BrainNodeData.Econ econ = data.econ(
                class_4208.method_19443(level.method_27983(), pos.method_10062()));
        class_1799 held = player.method_5998(hand);

        if (held.method_31574(class_1802.field_8687)) {
            // The whole held stack is donated, and reputation is credited with that full count
            // whatever addEmeralds returns.
            int donated = held.method_7947();
            int gained = econ.addEmeralds(donated);
            // The stack shrinks by the donated count only when player.method_31549().field_7477 is
            // not set.
            if (!player.method_31549().field_7477) held.method_7934(donated);
            if (player instanceof class_3222 donor) {
                ReputationData.get(serverLevel.method_8503()).add(donor, donated,
                        "fed " + donated + " emerald");
            }
            // The block state is rewritten only when CHARGES differs from the level's target, so a
            // donation that does not change the level leaves the block alone.
            int target = chargesForLevel(econ.getLevel());
            if (state.method_11654(CHARGES) != target) {
                serverLevel.method_8652(pos, state.method_11657(CHARGES, target), 3);
            }
            serverLevel.method_8396(null, pos, class_3417.field_26980,
                    class_3419.field_15245, 1.0F, 1.0F);
            // A positive return from addEmeralds shows the phase banner for the current level;
            // zero or below falls back to the info line.
            if (gained > 0) {
                player.method_7353(class_2561.method_43470(
                        BrainNodeEvents.phaseBanner(econ.getLevel())), false);
            } else {
                player.method_7353(info(econ), false);
            }
            return class_1269.field_21466;
        }

        // Every other use by a server player packs the economy figures, the three defender counts
        // from countDefenderTypes, the level-wide converted count, reputation and the reflex,
        // organic and reputation logs into one packet.
        if (player instanceof class_3222 serverPlayer) {
            int[] d = BrainNodeEvents.countDefenderTypes(serverLevel, pos);
            int fertilized = InfectionData.get(serverLevel).convertedCount();
            class_4208 brainGlobalPos =
                    class_4208.method_19443(serverLevel.method_27983(), pos.method_10062());
            List<String> reflexLog = BrainReflexes.logFor(brainGlobalPos);
            List<String> organicLog = OrganicMass.logFor(brainGlobalPos);
            ReputationData rep = ReputationData.get(serverLevel.method_8503());
            ModNetwork.sendTo(serverPlayer,
                    new OpenBrainNodeScreenPacket(
                            econ.getLevel(), 4, econ.getEmeralds(), econ.costForNext(),
                            d[0], d[1], d[2], fertilized, econ.getOrganicPoints(),
                            rep.get(serverPlayer.method_5667()), reflexLog, organicLog,
                            rep.logLines()));
        }
        // The same result is returned whether or not a packet was sent.
        return class_1269.field_21466;
    }

    /**
     * Two formats: at max level only the stored emeralds; otherwise stored over cost, so level 2
     * with 30 stored and a cost of 50 reads 30/50 to level 3.
     */
    private static class_2561 info(BrainNodeData.Econ econ) {
        if (econ.isMaxLevel()) {
            return class_2561.method_43470(
                    "§aVillage Brain Node §7| Level §e" + econ.getLevel()
                            + " §7(max) §7| §a" + econ.getEmeralds()
                            + " §7emeralds stored");
        }
        return class_2561.method_43470(
                "§aVillage Brain Node §7| Level §e" + econ.getLevel()
                        + " §7| §a" + econ.getEmeralds() + "§7/§a" + econ.costForNext()
                        + " §7emeralds to level §e" + (econ.getLevel() + 1));
    }

    @Override
    public void method_9606(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
        super.method_9606(state, level, pos, player);
        if (level.field_9236) return;
        // Applies to every server-side strike by a player, silk touch included; the penalty is
        // charged at most once a day.
        if (player instanceof class_3222 serverPlayer) {
            ReputationEvents.onMinedBrainNode(serverPlayer);
        }
    }

    @Override
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos,
                            class_2680 oldState, boolean moved) {
        super.method_9615(state, level, pos, oldState, moved);
        // The same-block check stops the CHARGES rewrite below from re-entering this method and
        // registering the node or scheduling scouts a second time.
        if (level.field_9236 || oldState.method_27852(this)) return;
        class_3218 serverLevel = (class_3218) level;
        BrainNodeData data = BrainNodeData.get(serverLevel.method_8503());
        class_4208 globalPos = class_4208.method_19443(level.method_27983(), pos.method_10062());
        data.addBlock(globalPos);
        BrainNodeEvents.scheduleBirthScouts(serverLevel, pos);
        // A node placed where BrainNodeData already has an economy takes that economy's charges
        // immediately.
        int target = chargesForLevel(data.econ(globalPos).getLevel());
        if (state.method_11654(CHARGES) != target) {
            serverLevel.method_8652(pos, state.method_11657(CHARGES, target), 3);
        }
    }

    // Remembers the last silk-touch break so the removal handler can skip the defeat logic.
    private static long cleanBreakPos = Long.MIN_VALUE;
    /**
     * Static, so a single record covers every world and every node; a newer silk-touch break
     * overwrites the older one.
     */
    private static long cleanBreakTick = Long.MIN_VALUE;

    @Override
    public void method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // Records the position and method_8510 time before super runs, so the record exists when
        // the removal handler fires.
        if (!level.field_9236) {
            class_1799 held = player.method_6047();
            int silk = class_1890.method_8225(class_1893.field_9099, held);
            if (silk > 0) {
                cleanBreakPos = pos.method_10063();
                cleanBreakTick = level.method_8510();
            }
        }
        super.method_9576(level, pos, state, player);
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 params) {
        class_1799 tool = params.method_51876(class_181.field_1229);
        // An absent tool counts as no silk touch; the block drops itself only with silk touch and
        // drops nothing otherwise.
        int silk = tool == null ? 0 : class_1890.method_8225(class_1893.field_9099, tool);
        return silk > 0 ? List.of(new class_1799(this)) : List.of();
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos,
                            class_2680 newState, boolean moved) {
        // Runs only when the position now holds a different block, so CHARGES changes made by this
        // class do not count as removal.
        if (!level.field_9236 && !newState.method_27852(this)) {
            class_3218 serverLevel = (class_3218) level;
            BrainNodeData data = BrainNodeData.get(serverLevel.method_8503());
            class_4208 key = class_4208.method_19443(level.method_27983(), pos.method_10062());
            // Unregistering, clearing the wall plan and clearing the survey backoff happen on
            // every removal, clean or not.
            data.removeBlock(key);
            data.removeWallPlan(key);
            BrainNodeEvents.clearSurveyBackoff(key);
            // Clean only for the recorded position within one tick of the recorded time: recorded
            // at 1000, a removal at 1000 or 1001 is clean and one at 1002 is not.
            boolean cleanBreak = cleanBreakPos == pos.method_10063()
                    && level.method_8510() - cleanBreakTick <= 1;
            if (!cleanBreak) {
                BrainNodeEvents.recordRemoval(key);
                UnleashedManager.onNodeDestroyed(serverLevel, pos.method_10062());
            }
        }
        // super runs after the bookkeeping above.
        super.method_9536(state, level, pos, newState, moved);
    }
}
