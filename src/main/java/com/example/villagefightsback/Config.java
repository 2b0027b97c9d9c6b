/*
 * Declares every configurable value of the mod through a single builder inside the static
 * initializer, grouped into the sections limbo, explosions, features, multipliers and values, and
 * keeps each one as a public static handle with a getter that reads the live value on every call.
 * After the spec is built, INDEX maps each string key to its handle in declaration order, so other
 * code can look a setting up by name. A snapshot pair saves the three infection switches and the
 * difficulty, then later puts them back, and noteInfectionFlag updates the saved copy when one of
 * those switches is changed while the snapshot is held. apply() copies the drift chances and the
 * radius-scaled distances into static fields of other classes, so those fields only follow the
 * config when apply() is called again.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.config.ModConfigSpec;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All tunables for the mod, in one place: on/off features, multipliers and fixed values,
 * each with a getter for runtime reads. {@link #apply()} copies the radius-based values and
 * the Limbo drift chances into their owning classes' static fields.
 */
public final class Config {

    // Bounds and default shared by every multiplier.
    public static final double MULT_MIN = 0.1, MULT_MAX = 1000.0, MULT_DEFAULT = 1.0;

    /**
     * Assigned once, at the end of the static block, by building the spec after every value below
     * has been defined on the builder; a value defined after that point would not be part of it.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Fractions in the range 0 to 1. apply() copies both into LimboDrift. Neither is entered in
     * INDEX, so a lookup by key does not reach them.
     */
    public static final ModConfigSpec.DoubleValue DRIFT_OVERWORLD_CHANCE;
    public static final ModConfigSpec.DoubleValue DRIFT_NETHER_CHANCE;

    /**
     * Explosion switches. Each kind of explosion has a block-breaking flag and a fire flag, and
     * the emerald-virus explosion also has a master switch that overrides its two flags.
     */
    public static final ModConfigSpec.BooleanValue CREATURE_ROCKET_EXPLOSION_DESTROY_BLOCKS;
    public static final ModConfigSpec.BooleanValue CREATURE_ROCKET_SET_BLOCKS_ON_FIRE;
    public static final ModConfigSpec.BooleanValue AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS;
    public static final ModConfigSpec.BooleanValue AIR_STRIKE_ROCKET_SET_BLOCKS_ON_FIRE;
    public static final ModConfigSpec.BooleanValue ENABLE_EMERALD_VIRUS_EXPLOSION;
    public static final ModConfigSpec.BooleanValue EMERALD_VIRUS_EXPLOSION_DESTROY_BLOCKS;
    public static final ModConfigSpec.BooleanValue EMERALD_VIRUS_EXPLOSION_SET_BLOCKS_ON_FIRE;

    /**
     * Gameplay toggles from the "features" section. The config key is not always the field name in
     * lower case, so the key strings in the static block and in INDEX are the reference.
     */
    public static final ModConfigSpec.BooleanValue BRAIN_NODE_EXTINGUISHES_FIRE;
    public static final ModConfigSpec.BooleanValue DEFEATED_BRAIN_NODE_SPAWN_SPIRIT;
    public static final ModConfigSpec.BooleanValue PLAYER_IS_HOSTILE;
    public static final ModConfigSpec.BooleanValue EMERALDGERS_SIZE_VARIATION;
    public static final ModConfigSpec.BooleanValue MEGA_EXPANSION_MODE;
    public static final ModConfigSpec.BooleanValue GENERAL_DARIUS_REMAINS;
    public static final ModConfigSpec.BooleanValue DARIUS_INFLICTS_OBLITERATION;
    public static final ModConfigSpec.BooleanValue REVERSED_GRAVITY_FLIPS_SCREEN;
    /**
     * Shortens the stuck-rescue timers for testing. Its getter below is the only reader in this
     * class.
     */
    public static final ModConfigSpec.BooleanValue UNSTICK_TEST_MODE;
    /**
     * Stored under the key "infested_paths_need_brain_node", not a lower-case form of this field
     * name.
     */
    public static final ModConfigSpec.BooleanValue INFESTED_NEEDS_BRAIN_NODE;
    /**
     * Stored under the key "monochrome_green_fertile_blocks".
     */
    public static final ModConfigSpec.BooleanValue MONOCHROME_GREEN;
    public static final ModConfigSpec.BooleanValue MEGA_BRUTAL_MODE;
    public static final ModConfigSpec.BooleanValue PLAYER_SPAWN_IN_VILLAGE;
    public static final ModConfigSpec.BooleanValue PLAYER_IS_GIVEN_BELL_AT_SPAWN;

    /**
     * The three switches captured by snapshotInfectionFlags and put back by restoreInfectionFlags,
     * in this order: block, mob, infestation.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_BLOCK_INFECTION;
    public static final ModConfigSpec.BooleanValue ENABLE_MOB_INFECTION;
    public static final ModConfigSpec.BooleanValue ENABLE_EMERALD_INFESTATION;
    public static final ModConfigSpec.BooleanValue EMERALD_MOBS_ARE_HOSTILE_TO_PLAYER;
    /**
     * Built by mult(), so it shares the 0.1 to 1000 bounds and the 1.0 default with every other
     * multiplier.
     */
    public static final ModConfigSpec.DoubleValue MULTIPLIER_EMERALD_MOBS_SPAWNED_BY_BRAIN;
    /**
     * Integer cap in the range 0 to 100000. By its own comment, 0 means unlimited, so a reader
     * must treat 0 as "no cap" and not as "none allowed".
     */
    public static final ModConfigSpec.IntValue EMERALD_MOBS_MAX_NUMBER;

    /**
     * No push or pop surrounds the organic-mass block, so these three values still belong to the
     * "features" section.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_ORGANIC_MASS_SYSTEM;
    public static final ModConfigSpec.DoubleValue ORGANIC_ARMY_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue ORGANIC_SPAWN_BUDGET_MULTIPLIER;

    public static final ModConfigSpec.BooleanValue GUARDS_DROP_FIRE_GRENADE_UPON_DEATH;
    public static final ModConfigSpec.BooleanValue ENABLE_CHUNK_PORTALS;
    public static final ModConfigSpec.BooleanValue MCA_COMPAT;
    /**
     * Ranges from 0 to 3. It is saved and restored together with the infection switches, but
     * noteInfectionFlag cannot update it.
     */
    public static final ModConfigSpec.IntValue DIFFICULTY;

    /**
     * Every field in this group comes from mult(), so they all share one set of bounds and one
     * default.
     */
    public static final ModConfigSpec.DoubleValue MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_UNIT_SPAWN_FREQUENCY;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_NUMBER_OF_SETTLERS;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_BRAIN_INITIATIVES_COOLDOWN;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_AIR_STRIKES_COOLDOWN;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_BLOCK_INFECTION_SPEED;
    /**
     * apply() reads this value to scale the fixed distances it copies into other classes.
     */
    public static final ModConfigSpec.DoubleValue MULTIPLIER_BRAIN_INFLUENCE_RADIUS;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_BLOCK_INFECTION_REACH;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_LIMBO_RAIDERS;

    /**
     * Whole-number settings, each with its own range, placed in the "values" section.
     */
    public static final ModConfigSpec.IntValue AIR_STRIKES_APPEAR_AT_STAGE;
    public static final ModConfigSpec.IntValue UNSTABLE_LIMBO_GRAVEL_HP_THRESHOLD;
    public static final ModConfigSpec.IntValue GUARDS_SPAWNING_WITH_GENERAL_DARIUS;

    /**
     * Prevents instances; everything in this class is static.
     */
    private Config() {}

    /** Config values by their key. */
    public static final Map<String, ModConfigSpec.ConfigValue<?>> INDEX = new LinkedHashMap<>();

    static {
        // Each push opens a named section and the matching pop closes it, so every value's path is
        // its section followed by its key. Pushes and pops must stay balanced before build().
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // ---- Limbo ----
        b.push("limbo");
        // Defaults to 0.02 (2%), with the accepted range 0 to 1 declared with it.
        DRIFT_OVERWORLD_CHANCE = b
                .comment("Fraction of Limbo chunks that mirror their overworld twin (dimensional drift).")
                .defineInRange("driftOverworldChance", 0.02, 0.0, 1.0);
        DRIFT_NETHER_CHANCE = b
                .comment("Fraction of Limbo chunks that mirror their nether twin (dimensional drift).")
                .defineInRange("driftNetherChance", 0.01, 0.0, 1.0);
        // Returns to the root before the next section is pushed.
        b.pop();

        // ---- Explosions ----
        b.push("explosions");
        // The default of false means the creature rocket only hurts units and leaves blocks alone.
        CREATURE_ROCKET_EXPLOSION_DESTROY_BLOCKS = b
                .comment("If true, a creature/unit rocket's explosion breaks blocks. The blast still HURTS units either way.",
                        "Default: false (protects the build).")
                .define("creature_rocket_explosion_destroy_blocks", false);
        // The default of true lets this explosion light blocks.
        CREATURE_ROCKET_SET_BLOCKS_ON_FIRE = b
                .comment("If true, a creature/unit rocket's explosion can set blocks on fire. The blast still IGNITES units either way.")
                .define("creature_rocket_set_blocks_on_fire", true);
        // Defaults to true, unlike the creature rocket, which defaults to false.
        AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS = b
                .comment("If true, an air-strike rocket's explosion breaks blocks. Air strikes usually land outside the village",
                        "perimeter, so the risk to the village itself is low. The blast still hurts units either way.")
                .define("air_strike_rocket_explosion_destroy_blocks", true);
        AIR_STRIKE_ROCKET_SET_BLOCKS_ON_FIRE = b
                .comment("If true, an air-strike rocket's explosion can set blocks on fire.")
                .define("air_strike_rocket_set_blocks_on_fire", true);
        // When false, the two emerald-virus flags below are ignored, so callers should check
        // emeraldVirusExplosion() before reading them.
        ENABLE_EMERALD_VIRUS_EXPLOSION = b
                .comment("Master switch for the emerald-virus death explosion. If false, a creature that dies carrying the",
                        "emerald virus does NOT explode at all (no blast, no entity damage, no fire) -- the two options below",
                        "then have no effect. The mite/emeraldger spawn and emerald loot still happen. Default: false (nerf).")
                .define("enable_emerald_virus_explosion", false);
        // Only matters while ENABLE_EMERALD_VIRUS_EXPLOSION is true.
        EMERALD_VIRUS_EXPLOSION_DESTROY_BLOCKS = b
                .comment("If true, the explosion of a creature that dies carrying the emerald virus breaks blocks.",
                        "The blast still hurts units either way. Default: false.")
                .define("emerald_virus_explosion_destroy_blocks", false);
        // Also only matters while ENABLE_EMERALD_VIRUS_EXPLOSION is true.
        EMERALD_VIRUS_EXPLOSION_SET_BLOCKS_ON_FIRE = b
                .comment("If true, the emerald-virus death explosion can set blocks on fire. Default: false.")
                .define("emerald_virus_explosion_set_blocks_on_fire", false);
        b.pop();

        // ---- Gameplay features ----
        b.push("features");
        // Defaults to true. The comment below describes a one-minute cooldown that is set outside
        // this class.
        BRAIN_NODE_EXTINGUISHES_FIRE = b
                .comment("If true, a brain node will (free, on a 1-minute cooldown, at any stage) clear ALL vanilla",
                        "fire (normal + soul fire) within its influence radius. This mod adds no fire of its own; other",
                        "mods' custom fire is left untouched.")
                .define("brain_node_extinguishes_fire", true);
        // When false, breaking the node does not summon the boss.
        DEFEATED_BRAIN_NODE_SPAWN_SPIRIT = b
                .comment("If true, destroying a Village Brain Node (any non-silk-touch break) unleashes the Vindictive",
                        "Village Spirit boss, with its emerge animation and warning. If false, the node can be destroyed",
                        "without summoning the boss. Default: true.")
                .define("defeated_brain_node_spawn_spirit", true);
        // Read by playerIsHostile() and separate from DIFFICULTY, which also has states that make
        // the player permanently hostile.
        PLAYER_IS_HOSTILE = b
                .comment("If true, every player permanently has the 'Enemy of the Village' status and can NEVER become a",
                        "Hero of the Village, no matter what. Default: false.")
                .define("player_is_hostile", false);
        // When false, every emeraldger spawns at the default villager size.
        EMERALDGERS_SIZE_VARIATION = b
                .comment("If true, emeraldgers spawn with a size proportional to the HP of the victim they came from (current",
                        "behaviour). If false, they all spawn at the default villager size.")
                .define("emeraldgers_size_variation", true);
        // Defaults to false.
        MEGA_EXPANSION_MODE = b
                .comment("If true, every minute the brain node spawns a settler that places a random colored TNT block. The",
                        "usual settler placement rules (far enough from existing buildings, etc.) still apply. Default: false.")
                .define("mega_expansion_mode", false);
        // Defaults to true.
        GENERAL_DARIUS_REMAINS = b
                .comment("If true, General Darius never returns to the brain node, even after every 100+ HP enemy is cleared.")
                .define("general_darius_remains", true);
        // Only affects the camera, not the physics.
        REVERSED_GRAVITY_FLIPS_SCREEN = b
                .comment("If true, the five seconds of reversed gravity that follow a Special Sauce holder falling out of",
                        "the world also turn every player's view upside down. The physics are unaffected either way -- this",
                        "only controls the camera. Set false if a 180 degree world roll makes anyone on the server queasy.",
                        "Default: true.")
                .define("reversed_gravity_flips_screen", true);
        // Defaults to false and is meant for testing.
        UNSTICK_TEST_MODE = b
                .comment("TESTING ONLY. A villager or guard that has not left a 1x1 spot is normally rescued by the",
                        "brain node after 30 seconds if it is stuck in a pit, or after 60 seconds whatever the reason.",
                        "Set this true and both clocks drop to a few seconds, so the rescue can be watched without",
                        "standing around waiting for it. Leave it false in a real world: it makes the mod quick to",
                        "decide that a villager doing something slow is stuck. Default: false.")
                .define("unstick_test_mode", false);
        // The config key differs from the field name; INDEX uses the same key, so renaming one
        // requires renaming the other.
        INFESTED_NEEDS_BRAIN_NODE = b
                .comment("If true, infested paths and fertile grass only spread blocks while they are within the",
                        "100-block reach of a brain node that has reached stage 2. This keeps a converted zone",
                        "roughly inside the village's own radius instead of creeping across the map, and stops any",
                        "conversion at all while the node is still stage 1. Set false and both spread on their own",
                        "wherever they happen to be, which is the pre-1.5.2 behaviour. Default: true.")
                .define("infested_paths_need_brain_node", true);
        // Only affects blocks converted from now on; blocks already placed are not rewritten.
        MONOCHROME_GREEN = b
                .comment("If true, everything the infection converts from now on is GREEN, as it was before the",
                        "colour sets were added. The four other colours stay registered and stay in the VFB:",
                        "blocks creative tab -- this only stops the infection CHOOSING them: a new infested path",
                        "is laid green, and a conversion inherits green rather than its source's colour.",
                        "Blocks already placed keep the colour they were placed with; nothing rewrites the world.",
                        "Default: false.")
                .define("monochrome_green_fertile_blocks", false);
        // The default of true turns on both the mark and the furnace upkeep.
        DARIUS_INFLICTS_OBLITERATION = b
                .comment("If true, every one of General Darius's blows marks its victim with Obliteration, and a stage-4 brain",
                        "node raises an Obliteration Furnace beside itself and pays 1 emerald per minute to keep it lit (never",
                        "so much that the village drops back to stage 3). Together those mean a creature Darius kills near the",
                        "village is struck off the spawn tables for as long as the village can afford the fuel. Players are",
                        "never marked and can never be obliterated, whatever this is set to. Set false and Darius is simply a",
                        "hard fighter: no mark, and the node neither builds nor fuels a furnace. Default: true.")
                .define("darius_inflicts_obliteration", true);
        // Defaults to false.
        MEGA_BRUTAL_MODE = b
                .comment("If true: all village units permanently gain Strength III, Regeneration III, Resistance III and Speed III",
                        "(no potion particles); guards wield Alien Smashers in place of the regular Mace; and golems can teleport",
                        "to enemies the way the Vindictive Village Spirit does. Default: false.")
                .define("mega_brutal_mode", false);
        // Only applies to a newly created world.
        PLAYER_SPAWN_IN_VILLAGE = b
                .comment("If true, a newly created world moves the spawn point onto the nearest village so the player spawns",
                        "in a village. Default: false (players start at the vanilla spawn).")
                .define("player_spawn_in_village", false);
        // Defaults to true.
        PLAYER_IS_GIVEN_BELL_AT_SPAWN = b
                .comment("If true, the player is given a Bell when they first spawn into a new world (to found their own village).")
                .define("player_is_given_bell_at_spawn", true);
        // The village's block spread. When false, the infection speed and reach multipliers have
        // nothing to act on.
        ENABLE_BLOCK_INFECTION = b
                .comment("Master switch for block infection. If false, neither paths proliferate nor fertile blocks appear at all",
                        "(the multiplier_block_infection_* settings are then irrelevant). Default: true.")
                .define("enable_block_infection", true);

        // emeraldMobsEnabled() reads only this switch, so it alone decides whether emerald units
        // can spawn.
        ENABLE_MOB_INFECTION = b
                .comment("Master switch for MOB infection (the 20 emerald units). If false, NO emerald unit can ever spawn:",
                        "no infection-conversion of a slain mob, no brain summon, not even a spawn egg. Default: true.")
                .define("enable_mob_infection", true);
        // Fully independent of ENABLE_BLOCK_INFECTION; turning it off leaves emerald mobs in place
        // but stops their changes to the world.
        ENABLE_EMERALD_INFESTATION = b
                .comment("Switch for the EMERALD faction's block infestation: the lime 'infested path' laid below a converted",
                        "unit and its slow fertile/rich spread. This is the emerald-faction counterpart of enable_block_infection",
                        "(which is the VILLAGE brain node's own fertile spread) and is fully independent of it: turn this off to",
                        "keep emerald mobs but stop them altering the world. Default: true.")
                .define("enable_emerald_infestation", true);
        // Defaults to false.
        EMERALD_MOBS_ARE_HOSTILE_TO_PLAYER = b
                .comment("If true, emerald units treat the player as a target (a non-creative/spectator player who is an Enemy",
                        "of the Village). If false, emerald units never attack the player at all. Default: false.")
                .define("emerald_mobs_are_hostile_to_player", false);
        // mult takes any number of comment lines; this one passes two. Example: at 2.0, the base
        // of 2 cats and 1 bat becomes 4 cats and 2 bats.
        MULTIPLIER_EMERALD_MOBS_SPAWNED_BY_BRAIN = mult(b, "multiplier_emerald_mobs_spawned_by_brain",
                "Scales the emerald scouts the brain summons: base 2 cats per settlement + 1 bat per sunset, times this.",
                "e.g. 2 -> 4 cats and 2 bats. Default: 1.");
        // Defaults to 50, with the range 0 to 100000.
        EMERALD_MOBS_MAX_NUMBER = b
                .comment("Soft LOCAL cap on emerald units (mites included) within a player's active range of a spawn, to limit",
                        "lag. Emeralds far from any player don't count. When an automatic spawn would exceed it the unit does",
                        "NOT appear; instead the nearest non-mite emerald gains its max HP (a conversion's victim just dies, and",
                        "its infested path still appears). A spawn egg / summon at the cap tells the player. 0 = unlimited. Default: 50.")
                .defineInRange("emerald_mobs_max_number", 50, 0, 100000);
        // ---- Organic mass (alternative to convert-on-kill emerald spread) ----
        ENABLE_ORGANIC_MASS_SYSTEM = b
                .comment("ORGANIC MASS system (alternative to convert-on-kill). If true: an emerald unit's kills do NOT convert",
                        "the victim into an emerald unit. Instead an infested path is laid below the victim and the victim's max",
                        "HP is added as 'organic mass' to the nearest brain node, which banks it and spends it to spawn its own",
                        "emerald army at infested blocks (a decision tree picks when/what). Organic mass is shown next to the brain's",
                        "emerald count and NEVER affects the brain's level/emerald economy. If false: keep the classic 1.1.1",
                        "convert-on-kill behavior. Default: true.")
                .define("enable_organic_mass_system", true);
        // Example: the army cap is EMERALD_MOBS_MAX_NUMBER times this value, so 50 × 2 = 100
        // units; at the default 1.0 the cap is 50.
        ORGANIC_ARMY_MULTIPLIER = mult(b, "organic_army_multiplier",
                "Scales the standing organic army a brain may field: cap = emerald_mobs_max_number x this (default 50).",
                "e.g. 2 -> up to 100 emerald units. Default: 1.");
        // Scales how much banked organic mass a brain spends per decision.
        ORGANIC_SPAWN_BUDGET_MULTIPLIER = mult(b, "organic_spawn_budget_multiplier",
                "Scales how much of its banked organic mass a brain spends per decision (more = more aggressive bursts).",
                "Default: 1.");
        // Defaults to true.
        GUARDS_DROP_FIRE_GRENADE_UPON_DEATH = b
                .comment("If true, a stage-3 guard slain by a hostile/boss-minion goes out in a TNT-strength, fire-spreading",
                        "blast (a 'fire grenade'). If false, guards die quietly. Default: true.")
                .define("guards_drop_fire_grenade_upon_death", true);
        // Defaults to false. By its comment, turning it off stops only new portals; existing ones
        // stay.
        ENABLE_CHUNK_PORTALS = b
                .comment("Master switch for CHUNK PORTALS (work in progress, v1.2.1). When ON: once a village brain reaches",
                        "stage 3, ~1% of nearby overworld chunks turn into 4-wall portals that show, and lead into, the Limbo.",
                        "Default: false (off for now). Turning this on applies portals immediately to any stage-3-or-higher",
                        "brain node currently in reach (loaded); turning it off only stops NEW portals -- existing ones persist.")
                .define("enable_chunk_portals", false);
        // Has no effect unless MCA is installed.
        MCA_COMPAT = b
                .comment("Minecraft Comes Alive (MCA Reborn) integration. Has NO effect unless MCA is installed. When ON and",
                        "MCA is present, every villager this mod spawns (settlers, brain-node reinforcements, staged spawn eggs)",
                        "is spawned as an MCA human instead of a vanilla villager, so the village is uniformly MCA rather than a",
                        "mix. MCA villagers extend the vanilla villager, so they take the same roles, weapons, walls and virus.",
                        "Turn OFF to spawn plain vanilla villagers alongside MCA's. Default: true.")
                .define("mca_compat", true);

        // The integer meanings are listed in the comment below and again on difficulty().
        DIFFICULTY = b
                .comment("How the village TREATS YOU, picked on the difficulty screen when a world is created.",
                        "0 = Peaceful  -- permanent Hero of the Village; you can never become its Enemy.",
                        "1 = Neutral   -- the village judges you on what you do. The recommended setting.",
                        "2 = Hostile   -- permanent Enemy of the Village; you can never become its Hero.",
                        "3 = Nightmare -- Hostile, plus a raid sent to hunt you down every sunset.",
                        "On Peaceful and Hostile the forced status cannot be cured, by milk or by dying. This is separate from",
                        "the GAME MODE (what spreads and spawns); the two are chosen on two screens. Default: 1.")
                .defineInRange("difficulty", 1, 0, 3);
        // Closes "features", which also holds the organic-mass values defined without a section of
        // their own.
        b.pop();

        // ---- Multipliers ----
        b.push("multipliers");
        // Example: 2.0 doubles the emerald cost of every stage.
        MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD = mult(b, "multiplier_level_up_emerald_threshold",
                "Scales the emerald cost for the brain node to reach each stage. 2.0 = every stage costs twice as much.");
        // Its comment promises rounding to whole spawns per day; spawnsPerDay() does that
        // rounding.
        MULTIPLIER_UNIT_SPAWN_FREQUENCY = mult(b, "multiplier_unit_spawn_frequency",
                "Scales how OFTEN nodes spawn their unit. 2.0 = each unit that would spawn once a day at sunset instead spawns",
                "twice a day, at even intervals. Applies to the brain node and every node (iron golem factory, barracks, lure",
                "tower). Rounded to a whole number of spawns per day.");
        // Scales the settler count.
        MULTIPLIER_NUMBER_OF_SETTLERS = mult(b, "multiplier_number_of_settlers",
                "Scales how many settlers spawn each time settlers would spawn. 2.0 = twice as many (still spaced apart, not",
                "stacked on the same spot).");
        // Air strikes use the separate multiplier below, not this one.
        MULTIPLIER_BRAIN_INITIATIVES_COOLDOWN = mult(b, "multiplier_brain_initiatives_cooldown",
                "Scales the cooldown between brain initiatives. 2.0 = brain initiatives happen half as often. (Air strikes",
                "have their own separate multiplier.)");
        // 2.0 halves how often air strikes come.
        MULTIPLIER_AIR_STRIKES_COOLDOWN = mult(b, "multiplier_air_strikes_cooldown",
                "Scales the cooldown between air strikes, separately from the brain initiatives cooldown. 2.0 = half as often.");
        // 2.0 doubles the spread speed.
        MULTIPLIER_BLOCK_INFECTION_SPEED = mult(b, "multiplier_block_infection_speed",
                "Scales how fast blocks get infected/converted by the fertile zone. 2.0 = spreads twice as fast.");
        // apply() reads this value through brainRadiusMult().
        MULTIPLIER_BRAIN_INFLUENCE_RADIUS = mult(b, "multiplier_brain_influence_radius",
                "Scales the brain's influence radius -- every rule that acts 'within the brain's radius'. Also sets the base",
                "reach of the block infection.");
        // Stacks on top of the brain radius: at radius 1.5 and reach 2.0, the fertile zone can
        // reach three times the base radius.
        MULTIPLIER_BLOCK_INFECTION_REACH = mult(b, "multiplier_block_infection_reach",
                "Scales how far the fertile zone reaches relative to the brain's radius. 2.0 = the fertile zone can reach",
                "twice the brain's radius (per-stage multipliers still apply on top).");
        // 2.0 doubles the raider count.
        MULTIPLIER_LIMBO_RAIDERS = mult(b, "multiplier_limbo_raiders",
                "Scales how many limbo raiders appear during every raid phase. 2.0 = twice as many.");
        b.pop();

        // ---- Values: fixed quantities, not multipliers ----
        b.push("values");
        // Ranges from 1 to 4 and defaults to 4.
        AIR_STRIKES_APPEAR_AT_STAGE = b
                .comment("The brain stage (1-4) at which air strikes become available. Default: 4.")
                .defineInRange("air_strikes_appear_at_stage", 4, 1, 4);
        // Ranges from 1 to 100000 and defaults to 150.
        UNSTABLE_LIMBO_GRAVEL_HP_THRESHOLD = b
                .comment("A creature whose base max-health exceeds this is 'unstable' in Limbo (its placed gravel self-destructs",
                        "after the countdown). Default: 150.")
                .defineInRange("unstable_limbo_gravel_HP_threshold", 150, 1, 100000);
        // Ranges from 0 to 64; 0 means no extra guards.
        GUARDS_SPAWNING_WITH_GENERAL_DARIUS = b
                .comment("If greater than 0, this many guards spawn alongside General Darius and are immediately enrolled by him.",
                        "Default: 0.")
                .defineInRange("guards_spawning_with_general_darius", 0, 0, 64);
        b.pop();

        // Freezes the sections and values defined above into the spec.
        SPEC = b.build();

        // Key -> value lookup.
        INDEX.put("creature_rocket_explosion_destroy_blocks", CREATURE_ROCKET_EXPLOSION_DESTROY_BLOCKS);
        // Each key here repeats the string given to define, so a key renamed in one place must be
        // renamed in the other.
        INDEX.put("creature_rocket_set_blocks_on_fire", CREATURE_ROCKET_SET_BLOCKS_ON_FIRE);
        INDEX.put("air_strike_rocket_explosion_destroy_blocks", AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS);
        INDEX.put("air_strike_rocket_set_blocks_on_fire", AIR_STRIKE_ROCKET_SET_BLOCKS_ON_FIRE);
        INDEX.put("enable_emerald_virus_explosion", ENABLE_EMERALD_VIRUS_EXPLOSION);
        INDEX.put("emerald_virus_explosion_destroy_blocks", EMERALD_VIRUS_EXPLOSION_DESTROY_BLOCKS);
        INDEX.put("emerald_virus_explosion_set_blocks_on_fire", EMERALD_VIRUS_EXPLOSION_SET_BLOCKS_ON_FIRE);
        INDEX.put("brain_node_extinguishes_fire", BRAIN_NODE_EXTINGUISHES_FIRE);
        INDEX.put("defeated_brain_node_spawn_spirit", DEFEATED_BRAIN_NODE_SPAWN_SPIRIT);
        INDEX.put("player_is_hostile", PLAYER_IS_HOSTILE);
        INDEX.put("emeraldgers_size_variation", EMERALDGERS_SIZE_VARIATION);
        INDEX.put("mega_expansion_mode", MEGA_EXPANSION_MODE);
        INDEX.put("general_darius_remains", GENERAL_DARIUS_REMAINS);
        INDEX.put("reversed_gravity_flips_screen", REVERSED_GRAVITY_FLIPS_SCREEN);
        INDEX.put("darius_inflicts_obliteration", DARIUS_INFLICTS_OBLITERATION);
        INDEX.put("mega_brutal_mode", MEGA_BRUTAL_MODE);
        INDEX.put("player_spawn_in_village", PLAYER_SPAWN_IN_VILLAGE);
        INDEX.put("player_is_given_bell_at_spawn", PLAYER_IS_GIVEN_BELL_AT_SPAWN);
        INDEX.put("unstick_test_mode", UNSTICK_TEST_MODE);
        INDEX.put("infested_paths_need_brain_node", INFESTED_NEEDS_BRAIN_NODE);
        INDEX.put("monochrome_green_fertile_blocks", MONOCHROME_GREEN);
        // These three keys are also the ones noteInfectionFlag recognises, so a rename must be
        // made there as well.
        INDEX.put("enable_block_infection", ENABLE_BLOCK_INFECTION);
        INDEX.put("enable_mob_infection", ENABLE_MOB_INFECTION);
        INDEX.put("enable_emerald_infestation", ENABLE_EMERALD_INFESTATION);
        INDEX.put("emerald_mobs_are_hostile_to_player", EMERALD_MOBS_ARE_HOSTILE_TO_PLAYER);
        INDEX.put("multiplier_emerald_mobs_spawned_by_brain", MULTIPLIER_EMERALD_MOBS_SPAWNED_BY_BRAIN);
        INDEX.put("emerald_mobs_max_number", EMERALD_MOBS_MAX_NUMBER);
        INDEX.put("enable_organic_mass_system", ENABLE_ORGANIC_MASS_SYSTEM);
        INDEX.put("organic_army_multiplier", ORGANIC_ARMY_MULTIPLIER);
        INDEX.put("organic_spawn_budget_multiplier", ORGANIC_SPAWN_BUDGET_MULTIPLIER);
        INDEX.put("guards_drop_fire_grenade_upon_death", GUARDS_DROP_FIRE_GRENADE_UPON_DEATH);
        INDEX.put("enable_chunk_portals", ENABLE_CHUNK_PORTALS);
        INDEX.put("mca_compat", MCA_COMPAT);
        // Stored under "difficulty", and also held by the snapshot.
        INDEX.put("difficulty", DIFFICULTY);
        INDEX.put("multiplier_level_up_emerald_threshold", MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD);
        INDEX.put("multiplier_unit_spawn_frequency", MULTIPLIER_UNIT_SPAWN_FREQUENCY);
        INDEX.put("multiplier_number_of_settlers", MULTIPLIER_NUMBER_OF_SETTLERS);
        INDEX.put("multiplier_brain_initiatives_cooldown", MULTIPLIER_BRAIN_INITIATIVES_COOLDOWN);
        INDEX.put("multiplier_air_strikes_cooldown", MULTIPLIER_AIR_STRIKES_COOLDOWN);
        INDEX.put("multiplier_block_infection_speed", MULTIPLIER_BLOCK_INFECTION_SPEED);
        INDEX.put("multiplier_brain_influence_radius", MULTIPLIER_BRAIN_INFLUENCE_RADIUS);
        INDEX.put("multiplier_block_infection_reach", MULTIPLIER_BLOCK_INFECTION_REACH);
        INDEX.put("multiplier_limbo_raiders", MULTIPLIER_LIMBO_RAIDERS);
        INDEX.put("air_strikes_appear_at_stage", AIR_STRIKES_APPEAR_AT_STAGE);
        INDEX.put("unstable_limbo_gravel_HP_threshold", UNSTABLE_LIMBO_GRAVEL_HP_THRESHOLD);
        INDEX.put("guards_spawning_with_general_darius", GUARDS_SPAWNING_WITH_GENERAL_DARIUS);
    }

    /** One multiplier, with the shared bounds and the shared default, so none of them
     *  can drift out of sync with each other. */
    private static ModConfigSpec.DoubleValue mult(ModConfigSpec.Builder b, String key, String... comment) {
        // Gives each multiplier the default 1.0 and the range 0.1 to 1000. The varargs comment
        // lines become the entry's comment.
        return b.comment(comment).defineInRange(key, MULT_DEFAULT, MULT_MIN, MULT_MAX);
    }

    /** Saved values of the three infection switches (block, mob, emerald infestation).
     *  Null while no snapshot is held. */
    private static boolean[] infectionSnapshot;

    /** Saved difficulty. Null while no snapshot is held. */
    private static Integer difficultySnapshot;

    /** Records the current infection switches and difficulty, unless a snapshot is already held. */
    public static void snapshotInfectionFlags() {
        // Only the first call fills the snapshot; a later call while one is held does not
        // overwrite it, so restore returns the oldest saved values.
        if (infectionSnapshot == null) {
            // The array order (0 block, 1 mob, 2 infestation) must match restoreInfectionFlags and
            // noteInfectionFlag.
            infectionSnapshot = new boolean[]{ENABLE_BLOCK_INFECTION.get(), ENABLE_MOB_INFECTION.get(),
                    ENABLE_EMERALD_INFESTATION.get()};
        }
        // Checked separately, so the difficulty snapshot follows the same first-call-wins rule.
        if (difficultySnapshot == null) {
            difficultySnapshot = DIFFICULTY.get();
        }
    }

    /** Put back everything the snapshot holds, and forget it. */
    public static void restoreInfectionFlags() {
        // With no infection snapshot, the method returns early, and the difficulty is not restored
        // either, even if it was saved.
        if (infectionSnapshot == null) {
            return;
        }
        ENABLE_BLOCK_INFECTION.set(infectionSnapshot[0]);
        ENABLE_MOB_INFECTION.set(infectionSnapshot[1]);
        ENABLE_EMERALD_INFESTATION.set(infectionSnapshot[2]);
        // Clearing the snapshot lets the next snapshotInfectionFlags capture fresh values.
        infectionSnapshot = null;
        // Runs only after the infection switches have been restored.
        if (difficultySnapshot != null) {
            DIFFICULTY.set(difficultySnapshot);
            difficultySnapshot = null;
        }
    }

    /** Sets the three infection switches at once. */
    public static void applyInfectionFlags(boolean block, boolean mob, boolean infestation) {
        // Does not touch the snapshot, so a later restoreInfectionFlags overwrites these values
        // with the saved ones.
        ENABLE_BLOCK_INFECTION.set(block);
        ENABLE_MOB_INFECTION.set(mob);
        ENABLE_EMERALD_INFESTATION.set(infestation);
    }

    /** Updates the saved value of one infection switch while a snapshot is held. */
    public static void noteInfectionFlag(String key, boolean value) {
        // Without a held snapshot, nothing is recorded.
        if (infectionSnapshot == null) {
            return;
        }
        // The cases match the INDEX keys. Any other key, including "difficulty", falls to the
        // empty default branch and is ignored.
        switch (key) {
            case "enable_block_infection" -> infectionSnapshot[0] = value;
            case "enable_mob_infection" -> infectionSnapshot[1] = value;
            case "enable_emerald_infestation" -> infectionSnapshot[2] = value;
            default -> {}
        }
    }

    /** Copies the drift chances and the radius-scaled values into their owning classes. */
    public static void apply() {
        // The copied values are fixed until apply() runs again.
        LimboDrift.overworldChance = DRIFT_OVERWORLD_CHANCE.get();
        LimboDrift.netherChance = DRIFT_NETHER_CHANCE.get();

        // Reads the multiplier once, so every derived distance below uses the same value.
        double r = brainRadiusMult();
        // Rounds to an integer: r = 1.5 gives 150, and r = 0.1 gives 10. The other targets keep
        // the double value.
        BrainNodeEvents.INCOME_RADIUS = (int) Math.round(100.0 * r);
        // Base of 100 blocks; r = 2.0 gives 200.0.
        BrainReflexes.RADIUS = 100.0 * r;
        GeneralDariusEntity.BRAIN_RADIUS = 100.0 * r;
        UpgradeEvents.RADIUS = 100.0 * r;
        NodeSpawns.GOLEM_ZONE_RADIUS = 100.0 * r;
        VillageEvents.GUARD_KILL_EMERALD_RANGE = 100.0 * r;
        // Base of 64 instead of 100: r = 2.0 gives 128.0, and r = 0.5 gives 32.0.
        FoundingManager.CHECK_RADIUS = 64.0 * r;
    }

    /**
     * Each getter reads the handle when called, with no value stored in this class.
     */
    public static boolean creatureRocketDestroysBlocks() { return CREATURE_ROCKET_EXPLOSION_DESTROY_BLOCKS.get(); }
    public static boolean creatureRocketSetsFire() { return CREATURE_ROCKET_SET_BLOCKS_ON_FIRE.get(); }
    public static boolean airStrikeDestroysBlocks() { return AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS.get(); }
    public static boolean airStrikeSetsFire() { return AIR_STRIKE_ROCKET_SET_BLOCKS_ON_FIRE.get(); }
    /**
     * Master switch for the two flags that follow.
     */
    public static boolean emeraldVirusExplosion() { return ENABLE_EMERALD_VIRUS_EXPLOSION.get(); }
    public static boolean emeraldVirusDestroysBlocks() { return EMERALD_VIRUS_EXPLOSION_DESTROY_BLOCKS.get(); }
    public static boolean emeraldVirusSetsFire() { return EMERALD_VIRUS_EXPLOSION_SET_BLOCKS_ON_FIRE.get(); }
    /**
     * Fire clearing by the brain node.
     */
    public static boolean brainExtinguishesFire() { return BRAIN_NODE_EXTINGUISHES_FIRE.get(); }
    /**
     * Whether breaking the node summons the spirit.
     */
    public static boolean spawnSpiritOnDefeat() { return DEFEATED_BRAIN_NODE_SPAWN_SPIRIT.get(); }
    /**
     * Only the player_is_hostile switch, not DIFFICULTY.
     */
    public static boolean playerIsHostile() { return PLAYER_IS_HOSTILE.get(); }
    public static boolean emeraldgerSizeVariation() { return EMERALDGERS_SIZE_VARIATION.get(); }
    public static boolean megaExpansionMode() { return MEGA_EXPANSION_MODE.get(); }
    /**
     * Read by code that decides whether Darius goes back.
     */
    public static boolean generalDariusRemains() { return GENERAL_DARIUS_REMAINS.get(); }
    public static boolean dariusInflictsObliteration() { return DARIUS_INFLICTS_OBLITERATION.get(); }
    public static boolean megaBrutalMode() { return MEGA_BRUTAL_MODE.get(); }
    public static boolean playerSpawnInVillage() { return PLAYER_SPAWN_IN_VILLAGE.get(); }
    /**
     * Whether the player gets a bell at spawn.
     */
    public static boolean playerGivenBellAtSpawn() { return PLAYER_IS_GIVEN_BELL_AT_SPAWN.get(); }

    /** Testing only. True drops the stuck-rescue clocks to seconds -- see the comment on
     *  UNSTICK_TEST_MODE for why this is never meant to stay on. */
    public static boolean unstickTestMode() { return UNSTICK_TEST_MODE.get(); }

    /**
     * Reads the switch stored under "infested_paths_need_brain_node".
     */
    public static boolean infestedNeedsBrainNode() { return INFESTED_NEEDS_BRAIN_NODE.get(); }
    public static boolean monochromeGreen() { return MONOCHROME_GREEN.get(); }
    /**
     * Master switch for the village's block spread.
     */
    public static boolean blockInfectionEnabled() { return ENABLE_BLOCK_INFECTION.get(); }
    public static boolean mobInfectionEnabled() { return ENABLE_MOB_INFECTION.get(); }
    /**
     * Independent of blockInfectionEnabled().
     */
    public static boolean emeraldInfestationEnabled() { return ENABLE_EMERALD_INFESTATION.get(); }
    /** Effective emerald-mob spawning: mob infection alone. enable_emerald_infestation stops only
     *  the world's altering, not the emerald mobs. */
    public static boolean emeraldMobsEnabled() { return ENABLE_MOB_INFECTION.get(); }
    /**
     * Defaults to false, so by default emerald units leave the player alone.
     */
    public static boolean emeraldMobsHostileToPlayer() { return EMERALD_MOBS_ARE_HOSTILE_TO_PLAYER.get(); }
    public static double emeraldBrainSpawnMult() { return MULTIPLIER_EMERALD_MOBS_SPAWNED_BY_BRAIN.get(); }
    /**
     * A return value of 0 means no cap.
     */
    public static int emeraldMobsMaxNumber() { return EMERALD_MOBS_MAX_NUMBER.get(); }

    /**
     * When false, the classic convert-on-kill behaviour applies.
     */
    public static boolean organicMassEnabled() { return ENABLE_ORGANIC_MASS_SYSTEM.get(); }

    /** How the village treats players: 0 Peaceful, 1 Neutral, 2 Hostile, 3 Nightmare. */
    public static int difficulty() { return DIFFICULTY.get(); }
    /**
     * Multiplies the count limit to give the army cap.
     */
    public static double organicArmyMultiplier() { return ORGANIC_ARMY_MULTIPLIER.get(); }
    public static double organicSpawnBudgetMultiplier() { return ORGANIC_SPAWN_BUDGET_MULTIPLIER.get(); }
    public static boolean guardsDropFireGrenadeUponDeath() { return GUARDS_DROP_FIRE_GRENADE_UPON_DEATH.get(); }
    /**
     * Gates new portals.
     */
    public static boolean chunkPortalsEnabled() { return ENABLE_CHUNK_PORTALS.get(); }

    /**
     * Multipliers, each between 0.1 and 1000.
     */
    public static double levelUpThresholdMult() { return MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD.get(); }
    /**
     * spawnsPerDay() rounds this value and never goes below 1: 2.0 gives 2, 1.4 gives 1, and 0.1
     * rounds to 0, which is raised to 1.
     */
    public static double unitSpawnFrequencyMult() { return MULTIPLIER_UNIT_SPAWN_FREQUENCY.get(); }
    public static double settlerCountMult() { return MULTIPLIER_NUMBER_OF_SETTLERS.get(); }
    public static double brainInitiativeCooldownMult() { return MULTIPLIER_BRAIN_INITIATIVES_COOLDOWN.get(); }
    public static double airStrikeCooldownMult() { return MULTIPLIER_AIR_STRIKES_COOLDOWN.get(); }
    public static double infectionSpeedMult() { return MULTIPLIER_BLOCK_INFECTION_SPEED.get(); }
    /**
     * Also read by apply() for the derived distances.
     */
    public static double brainRadiusMult() { return MULTIPLIER_BRAIN_INFLUENCE_RADIUS.get(); }
    public static double infectionReachMult() { return MULTIPLIER_BLOCK_INFECTION_REACH.get(); }
    public static double limboRaidersMult() { return MULTIPLIER_LIMBO_RAIDERS.get(); }

    // -- fixed values --
    public static int airStrikesAppearAtStage() { return AIR_STRIKES_APPEAR_AT_STAGE.get(); }
    /**
     * Threshold for instability.
     */
    public static int unstableLimboGravelHpThreshold() { return UNSTABLE_LIMBO_GRAVEL_HP_THRESHOLD.get(); }
    /**
     * Ranges from 0 to 64.
     */
    public static int guardsWithGeneralDarius() { return GUARDS_SPAWNING_WITH_GENERAL_DARIUS.get(); }

    /** {@link #unitSpawnFrequencyMult} rounded to a whole number of spawns per day, at least 1. */
    public static int spawnsPerDay() { return Math.max(1, (int) Math.round(unitSpawnFrequencyMult())); }
}
