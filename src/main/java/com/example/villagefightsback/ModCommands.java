package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.config.ModConfigSpec;
import com.example.villagefightsback.platform.event.RegisterCommandsEvent;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1314;
import net.minecraft.class_1646;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4208;

/**
 * Server commands, all under the root command {@code thevillagefightsback} (the mod id).
 *
 * <ul>
 *   <li>{@code config} - lists, shows and sets every live config value (one sub-node per
 *       {@link Config#INDEX} key, with type-correct argument parsing).</li>
 *   <li>{@code brain_stage_get / brain_stage_set <1-4>} - read or force a brain node's economy stage.</li>
 *   <li>{@code village_status_report} - a status report of the villages.</li>
 *   <li>{@code tp_to_nearest_node} <b>[OP]</b> - teleport to the closest brain node.</li>
 *   <li>{@code clear_forced_chunks} <b>[OP]</b> - release every force-loaded chunk in the
 *       player's current dimension.</li>
 *   <li>{@code firework [count]} <b>[OP]</b> - launch fireworks above the player (default 5).</li>
 *   <li>{@code unstick [radius]} <b>[OP]</b> - pull nearby guards and villagers back to a brain node (default 64).</li>
 * </ul>
 */
public final class ModCommands {

    // Permission level required for the admin commands (vanilla MC convention:
    // 2 = ops/gamemasters). Change once here to promote/demote the admin subtree.
    private static final int OP = 2;

    /**
     * Static holder for command registration; never instantiated.
     */
    private ModCommands() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The whole tree hangs off this one literal and is registered in a single call at the end,
        // so every child must be attached before then.
        var root = class_2170.method_9247("thevillagefightsback");

        // ---- /thevillagefightsback config ----
        LiteralArgumentBuilder<class_2168> config =
                class_2170.method_9247("config").executes(ctx -> { listConfig(ctx.getSource()); return 1; });
        // Config.INDEX is read when commands are registered, so a key added to it afterwards gets
        // no sub-node until commands are registered again.
        for (Map.Entry<String, ModConfigSpec.ConfigValue<?>> entry : Config.INDEX.entrySet()) {
            config.then(buildKey(entry.getKey(), entry.getValue()));
        }
        // Operator-only: the 'config' root itself stays usable by everyone (listConfig), but
        // resetting every option to its default needs OP.
        config.then(class_2170.method_9247("reset_default_configs")
                .requires(src -> src.method_9259(OP))
                .executes(ctx -> resetConfigs(ctx.getSource())));
        root.then(config);

        // ---- /thevillagefightsback brain_stage_get|set ----
        root.then(class_2170.method_9247("brain_stage_get")
                .executes(ctx -> brainStageGet(ctx.getSource())));
        // The requirement sits on the literal, so non-ops cannot see or run any form of
        // brain_stage_set. The parser keeps stage within 1-4, so brainStageSet never gets an
        // out-of-range value.
        root.then(class_2170.method_9247("brain_stage_set")
                .requires(src -> src.method_9259(OP))
                .then(class_2170.method_9244("stage", IntegerArgumentType.integer(1, 4))
                        .executes(ctx -> brainStageSet(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "stage")))));

        // ---- /thevillagefightsback village_status_report ----
        root.then(class_2170.method_9247("village_status_report")
                .executes(ctx -> VillageStatusCommand.report(ctx.getSource())));

        // ---- OP-only ----
        root.then(class_2170.method_9247("tp_to_nearest_node")
                .requires(src -> src.method_9259(OP))
                .executes(ctx -> tpToNearestNode(ctx.getSource())));
        // A bare "firework" launches 5; an explicit count must be 1-32.
        root.then(class_2170.method_9247("firework")
                .requires(src -> src.method_9259(OP))
                .executes(ctx -> firework(ctx.getSource(), 5))
                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 32))
                        .executes(ctx -> firework(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "count")))));
        root.then(class_2170.method_9247("clear_forced_chunks")
                .requires(src -> src.method_9259(OP))
                .executes(ctx -> clearForcedChunks(ctx.getSource())));
        // Snaps guards and villagers in range back to a free standing spot next to their
        // nearest Village Brain node.
        root.then(class_2170.method_9247("unstick")
                .requires(src -> src.method_9259(OP))
                .executes(ctx -> unstick(ctx.getSource(), 64))
                .then(class_2170.method_9244("radius", IntegerArgumentType.integer(8, 256))
                        .executes(ctx -> unstick(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "radius")))));

        // Requirement predicates are checked against each command source when it runs or lists
        // commands, not here.
        event.getDispatcher().register(root);
    }

    /**
     * Pulls every living village guard/villager within {@code radius} back to a fitting spot
     * near its nearest Village Brain node (within 100 blocks). Returns how many were moved.
     */
    private static int unstick(class_2168 src, int radius) {
        // The search box is the source's block grown by range on every side, so it is a cube: a
        // unit near a corner can be up to about 1.73 times radius away.
        var level = src.method_9225();
        class_2338 origin = class_2338.method_49638(src.method_9222());
        List<class_1314> units = level.method_8390(class_1314.class,
                new class_238(origin).method_1014(radius),
                m -> m.method_5805() && (m instanceof class_1646 || Factions.isGuard(m)));
        int moved = 0;
        for (class_1314 unit : units) {
            // The node search is centred on each unit, not on the command source, so units up to
            // radius away can still use nodes up to 100 blocks beyond them.
            class_4208 node = BrainNodeEvents.nearestNodeTo(level, unit.method_24515(), 100.0);
            if (node == null) continue;
            // A null result means no fitting spot was found near the node, and the unit is left
            // where it is.
            class_2338 pos = BrainNodeEvents.nearestFit(level, node.method_19446(), unit.method_5864(), 5);
            if (pos == null) continue;
            // A sleeping villager is woken before the move so it is not left in the sleeping state
            // away from its bed.
            if (unit instanceof class_1646 v && v.method_6113()) v.method_18400();
            // Stopping navigation first keeps the unit from following its old path straight back.
            unit.method_5942().method_6340();
            // Centres the unit on the block and keeps its yaw; pitch is reset to 0.
            unit.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, unit.method_36454(), 0f);
            // Clears accumulated fall distance so the unit takes no fall damage after the move.
            unit.field_6017 = 0f;
            moved++;
        }
        // Effectively-final copies for the feedback lambda. Scanned counts every matching unit,
        // including skipped ones.
        int n = moved, scanned = units.size();
        src.method_9226(() -> class_2561.method_43470(n > 0
                ? "§aPulled §e" + n + "§a of §e" + scanned + "§a unit(s) back to their brain node."
                : "§7No unit within " + radius + " blocks could be moved (none found, or no brain node in range)."), true);
        // The command result is the number moved, so it is 0 when nothing moved.
        return moved;
    }

    // ---- /thevillagefightsback config <key> [value] ----

    /** Builds one config sub-node: {@code <key>} shows it, {@code <key> <value>} sets it. */
    private static LiteralArgumentBuilder<class_2168> buildKey(
            String key, ModConfigSpec.ConfigValue<?> value) {
        // Showing a value needs no permission; only the value child below requires OP.
        var node = class_2170.method_9247(key).executes(ctx -> getConfig(ctx.getSource(), key, value));
        if (value instanceof ModConfigSpec.BooleanValue bv) {
            node.then(class_2170.method_9244("value", BoolArgumentType.bool())
                    .requires(src -> src.method_9259(OP))
                    .executes(ctx -> setConfig(ctx.getSource(), key, bv,
                            BoolArgumentType.getBool(ctx, "value"))));
        } else if (value instanceof ModConfigSpec.IntValue iv) {
            node.then(class_2170.method_9244("value", intArgFor(key))
                    .requires(src -> src.method_9259(OP))
                    .executes(ctx -> setConfig(ctx.getSource(), key, iv,
                            IntegerArgumentType.getInteger(ctx, "value"))));
        } else if (value instanceof ModConfigSpec.DoubleValue dv) {
            // Every double option shares the 0.1-1000 range, whatever range its own spec declares.
            node.then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0.1, 1000))
                    .requires(src -> src.method_9259(OP))
                    .executes(ctx -> setConfig(ctx.getSource(), key, dv,
                            DoubleArgumentType.getDouble(ctx, "value"))));
        }
        // Values of any other type are inspectable but not editable through this command.
        return node;
    }

    /** Tight integer ranges for the bounded configs; unbounded otherwise. */
    private static IntegerArgumentType intArgFor(String key) {
        // Keys must match the INDEX strings exactly, case included. A key that does not match
        // falls through to the unbounded parser.
        return switch (key) {
            case "air_strikes_appear_at_stage" -> IntegerArgumentType.integer(1, 4);
            case "guards_spawning_with_general_darius" -> IntegerArgumentType.integer(0, 64);
            case "unstable_limbo_gravel_HP_threshold" -> IntegerArgumentType.integer(1, 100000);
            default -> IntegerArgumentType.integer();
        };
    }

    private static int getConfig(class_2168 src, String key, ModConfigSpec.ConfigValue<?> value) {
        // The value is read when the command runs, so it shows the live value.
        src.method_9226(() -> class_2561.method_43470("§6" + key + " §7= §e" + value.get()), false);
        return 1;
    }

    private static <T> int setConfig(class_2168 src, String key,
                                     ModConfigSpec.ConfigValue<T> value, T newValue) {
        // The in-memory value changes before the save. If the save fails, the change holds until
        // restart but the file keeps the old value.
        value.set(newValue);
        // The stored value may be clamped, so it is what is handed on and reported.
        T stored = value.get();
        WorldModeData.onConfigCommandSet(src.method_9211(), key, stored);
        // Persist to the config file; a failed save is ignored.
        try {
            Config.SPEC.save();
        } catch (Exception ignored) {
        }
        src.method_9226(() -> class_2561.method_43470("§a" + key + " §7set to §e" + stored), true);
        return 1;
    }

    private static void listConfig(class_2168 src) {
        src.method_9226(() -> class_2561.method_43470("§6=== The Village Fights Back -- config ==="), false);
        Config.INDEX.forEach((key, value) ->
                src.method_9226(() -> class_2561.method_43470("§7" + key + " §8= §f" + value.get()), false));
        src.method_9226(() -> class_2561.method_43470("§8Set with /thevillagefightsback config <key> <value>"), false);
        src.method_9226(() -> class_2561.method_43470("§8Reset all with /thevillagefightsback config reset_default_configs"), false);
    }

    /**
     * Resets every config option back to its declared default value.
     * Operator op level (2) is enforced on the command tree node in
     * {@link #onRegisterCommands}.
     */
    private static int resetConfigs(class_2168 src) {
        // Counts every entry, including types the config command cannot edit.
        int n = 0;
        for (ModConfigSpec.ConfigValue<?> v : Config.INDEX.values()) {
            resetOne(v);
            n++;
        }
        // Also clears the world-mode data tied to the server, which setConfig records through
        // onConfigCommandSet.
        WorldModeData.clear(src.method_9211());
        // Persist to the config file; a failed save is ignored.
        try {
            Config.SPEC.save();
        } catch (Exception ignored) {
        }
        int count = n;
        src.method_9226(() -> class_2561.method_43470(
                "§aReset §e" + count + "§a config option(s) to their default values."), true);
        return 1;
    }

    /**
     * The generic parameter captures the wildcard type, so set(getDefault()) type-checks.
     */
    private static <T> void resetOne(ModConfigSpec.ConfigValue<T> v) {
        v.set(v.getDefault());
    }

    // ---- handlers ----

    /** The village brain node closest to the player in their dimension, or null. */
    private static class_4208 nearestBrain(class_3222 player) {
        // Brain node data covers all dimensions, so nodes outside the player's dimension are
        // skipped below.
        BrainNodeData data = BrainNodeData.get(player.method_5682());
        class_2338 here = player.method_24515();
        class_4208 best = null;
        double bestSqr = Double.MAX_VALUE;
        for (class_4208 node : data.blocks()) {
            if (!node.method_19442().equals(player.method_37908().method_27983())) continue;
            // Squared distances are compared, so no square root is needed. On a tie, the first
            // node found is kept.
            double d = node.method_19446().method_10262(here);
            if (d < bestSqr) { bestSqr = d; best = node; }
        }
        return best;
    }

    private static int brainStageGet(class_2168 src) throws CommandSyntaxException {
        // Throws when the source is not a player, so the console cannot run this.
        class_3222 player = src.method_9207();
        class_4208 brain = nearestBrain(player);
        if (brain == null) {
            src.method_9213(class_2561.method_43470("No Village Brain Node found in this dimension."));
            return 0;
        }
        int stage = BrainNodeData.get(player.method_5682()).econ(brain).getLevel();
        src.method_9226(() -> class_2561.method_43470("§7Nearest brain node stage: §e" + stage + " §7/ §e4"), false);
        return 1;
    }

    private static int brainStageSet(class_2168 src, int stage) throws CommandSyntaxException {
        class_3222 player = src.method_9207();
        class_4208 brain = nearestBrain(player);
        if (brain == null) {
            src.method_9213(class_2561.method_43470("No Village Brain Node found in this dimension."));
            return 0;
        }
        BrainNodeData data = BrainNodeData.get(player.method_5682());
        data.econ(brain).setLevel(stage);
        src.method_9226(() -> class_2561.method_43470("§aNearest brain node stage set to §e" + stage), true);
        return 1;
    }

    private static int clearForcedChunks(class_2168 src) throws CommandSyntaxException {
        class_3218 level = src.method_9207().method_51469();
        // The forced set is copied first because unforcing each chunk changes the set being
        // iterated.
        List<Long> forced = new ArrayList<>(level.method_17984());
        for (long key : forced) {
            class_1923 cp = new class_1923(key);
            level.method_17988(cp.field_9181, cp.field_9180, false);
        }
        // Every forced chunk in the dimension is released, whatever forced it, not only chunks
        // held by this mod.
        int count = forced.size();
        src.method_9226(() -> class_2561.method_43470(
                "§aReleased §e" + count + "§a force-loaded chunk(s) in this dimension."), true);
        return 1;
    }

    private static int firework(class_2168 src, int count) throws CommandSyntaxException {
        class_3222 player = src.method_9207();
        // Launches from one block above the player's feet.
        BrainNodeEvents.launchCelebration(player.method_51469(), player.method_19538().method_1031(0, 1, 0), count);
        src.method_9226(() -> class_2561.method_43470("§aLaunched §e" + count + "§a firework"
                + (count == 1 ? "" : "s") + "."), false);
        return 1;
    }

    private static int tpToNearestNode(class_2168 src) throws CommandSyntaxException {
        class_3222 player = src.method_9207();
        class_4208 brain = nearestBrain(player);
        if (brain == null) {
            src.method_9213(class_2561.method_43470("No Village Brain Node found in this dimension."));
            return 0;
        }
        class_2338 p = brain.method_19446();
        // Land just above the block so the player can't end up clipped inside it.
        player.method_14251(player.method_51469(), p.method_10263() + 0.5, p.method_10264() + 1, p.method_10260() + 0.5,
                player.method_36454(), player.method_36455());
        src.method_9226(() -> class_2561.method_43470("§aTeleported above the nearest brain node at §e"
                + p.method_10263() + ", " + (p.method_10264() + 1) + ", " + p.method_10260()), false);
        return 1;
    }
}
