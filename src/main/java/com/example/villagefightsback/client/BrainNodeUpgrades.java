package com.example.villagefightsback.client;

import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModEntities;
import com.example.villagefightsback.ModItems;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/**
 * The upgrades the brain-node screen lists per level. Add a line
 * whenever a new level's upgrades are decided — levels without a line
 * show a placeholder note.
 */
public final class BrainNodeUpgrades {

    /**
     * Holds only static data; not meant to be instantiated.
     */
    private BrainNodeUpgrades() {}

    /**
     * One brain-node upgrade: an icon plus full item-tooltip text. When a
     * mob carries the upgrade out itself, {@code entity} holds it and the
     * icon slot shows the real moving model instead of a static item.
     */
    public record Upgrade(class_1799 icon, class_2960 texture, class_1299<?> entity,
                          class_2561 name, class_2561 desc) {
        /** Convenience for icons that are items or blocks. */
        public Upgrade(class_1799 icon, String name, String desc) {
            // Item or block icon: texture and entity stay null, so the screen draws the item
            // stack.
            this(icon, null, null, lit(name), gray(desc));
        }

        /** Convenience for custom PNG files that are not registered items. */
        public Upgrade(class_2960 texture, String name, String desc) {
            // Texture icon: the empty stack is never drawn, because the screen prefers a non-null
            // texture over the item.
            this(class_1799.field_8037, texture, null, lit(name), gray(desc));
        }

        /** Convenience for upgrades a mob carries out — it shows its real model. */
        public Upgrade(class_1299<?> entity, class_1799 fallback, String name, String desc) {
            // Mob icon: the fallback stack is drawn only when the entity model is missing or fails
            // to render. No texture is set, so the screen skips that step.
            this(fallback, null, entity, lit(name), gray(desc));
        }

        private static class_2561 lit(String s) {
            // Every name gets this same highlight formatting, whichever constructor built it.
            return class_2561.method_43470(s).method_27692(class_124.field_1054);
        }

        private static class_2561 gray(String s) {
            // Descriptions share one grey style so the tooltip's second line reads apart from the
            // name.
            return class_2561.method_43470(s).method_27692(class_124.field_1080);
        }
    }

    /** Index 0 = brain-node level 1. */
    public static final List<List<Upgrade>> LEVELS = List.of(
            // Level 1
            List.of(
                    new Upgrade(new class_1799(class_1802.field_8371),
                            "Guards", "Guard villagers patrol and defend the village."),
                    new Upgrade(new class_1799(ModBlocks.FAKE_COBBLESTONE_ITEM.get()),
                            "Wall Building", "Villagers build a defensive wall around the village."),
                    new Upgrade(new class_1799(ModBlocks.GOLEM_FACTORY_NODE_ITEM.get()),
                            "Iron Factory", "Iron Factory nodes (craftable now) spawn an iron golem every sunset.")
            ),
            // Level 2
            List.of(
                    new Upgrade(ModEntities.WALL_DEFENDER.get(),
                            new class_1799(ModBlocks.WALL_DEFENDER_SPAWN.get()), "Wall Defenders",
                            "Turrets in protecting-glass shells rise above the gates and gun down attackers."),
                    new Upgrade(new class_1799(ModBlocks.PROTECTING_GLASS_ITEM.get()), "Defender Golems",
                            "Iron golems become Defender Golems with 150 HP, a golem punch and a built-in turret."),
                    new Upgrade(new class_1799(ModBlocks.BARRACKS_NODE_ITEM.get()), "Barracks",
                            "Barracks nodes (craftable now) muster a squad of guards every sunset."),
                    new Upgrade(new class_1799(class_1802.field_8687), "Fertilization",
                            "Paths fertilize the land; miners dig the Rich blocks for emeralds.")
            ),
            // Level 3
            List.of(
                    new Upgrade(new class_1799(ModItems.ALIEN_SLASHER.get()), "Advanced Weaponry",
                            "Villagers, guards and golems hit much harder."),
                    new Upgrade(new class_1799(ModBlocks.FAKE_OBSIDIAN_ITEM.get()), "Obsidian Wall",
                            "An obsidian-tough outer wall rises, with its own gate turrets."),
                    new Upgrade(new class_1799(ModBlocks.LURE_TOWER_NODE_ITEM.get()), "Lure Tower",
                            "Lure Tower nodes trap attackers in powder snow and lava under a turret."),
                    new Upgrade(new class_1799(ModBlocks.GREEN_TNT_ITEM.get()), "Expansion",
                            "Settlers stream out and found new houses and towers beyond the wall.")
            ),
            // Level 4
            List.of(
                    // A real moving model — the upgrade is carried out by the
                    // defenders themselves.
                    new Upgrade(ModEntities.WALL_DEFENDER_STAGE4.get(),
                            new class_1799(ModBlocks.WALL_DEFENDER_STAGE4_SPAWN.get()), "Rocket Defenders",
                            "Wall defenders fire rockets every two seconds, switching to gunfire at point-blank range."),
                    new Upgrade(new class_1799(ModBlocks.REINFORCED_GLASS_ITEM.get()), "Glass Dome",
                            "A reinforced-glass dome seals the village from aerial attacks."),
                    new Upgrade(new class_1799(ModItems.ROCKET_LAUNCHER.get()), "Gigachad Golems",
                            "Defender Golems become gold-plated Gigachad Golems with 200 HP and a rocket launcher."),
                    new Upgrade(new class_2960("thevillagefightsback",
                            "textures/gui/emeraldger_face.png"), "Emeraldgers",
                            "Emerald Virus inflicts Wither II; dead hosts rise as Emeraldgers that grow with each kill."),
                    new Upgrade(new class_2960("thevillagefightsback",
                            "textures/gui/air_strike.png"), "Air Strikes",
                            "When attacked, the brain node rains 27 rockets on the strongest nearby enemy."),
                    new Upgrade(new class_2960("thevillagefightsback",
                            "textures/block/obliteration_furnace_side.png"), "Obliteration",
                            "The Village can now place and fuel an Obliteration Furnace to ban specific hostile mobs from spawning in this world. Advanced technology, difficult to maintain.")
            )
    );

    /** Upgrades for a brain-node level, or an empty list if none are set. */
    public static List<Upgrade> forLevel(int level) {
        // Levels are 1-based and the list is 0-based: level 1 maps to index 0, and level 4 maps to
        // index 3.
        int i = level - 1;
        // Zero, negative or unlisted levels get an empty immutable list, which the screen shows as
        // the placeholder note. It never throws for out-of-range input.
        return (i >= 0 && i < LEVELS.size()) ? LEVELS.get(i) : List.of();
    }
}
