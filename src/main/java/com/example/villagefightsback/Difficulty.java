package com.example.villagefightsback;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * The difficulty presets, each with its starting reputation and the behaviours it enables.
 */
public enum Difficulty {

    /**
     * The ids are what the config stores and byId looks up, so each must stay unique.
     */
    PEACEFUL(0, "Peaceful", class_124.field_1078, ": start at reputation = 200"),
    NEUTRAL(1, "Neutral", class_124.field_1054, ": start at reputation = 0"),
    HOSTILE(2, "Hostile", class_124.field_1061, ": start at reputation = -300"),
    NIGHTMARE(3, "Nightmare", class_124.field_1079, ": start at reputation = -1000000 (I hope you run fast)");

    private final int id;
    private final String title;
    private final class_124 colour;
    private final String suffix;

    /**
     * Cached once so lookups do not copy the array every time.
     */
    private static final Difficulty[] VALUES = values();

    Difficulty(final int id, final String title, final class_124 colour, final String suffix) {
        this.id = id;
        this.title = title;
        this.colour = colour;
        this.suffix = suffix;
    }

    public int id() {
        return id;
    }

    public String title() {
        return title;
    }

    public class_124 colour() {
        return colour;
    }

    /**
     * The coloured title followed by its description.
     */
    public class_2561 label() {
        return class_2561.method_43470(title).method_27692(colour)
                .method_10852(class_2561.method_43470(suffix).method_27692(class_124.field_1068));
    }

    public boolean forcesHero() {
        return this == PEACEFUL;
    }

    public boolean forcesEnemy() {
        return this == HOSTILE || this == NIGHTMARE;
    }

    public boolean huntsAtSunset() {
        return this == NIGHTMARE;
    }

    /**
     * Whether a dead brain node is placed at spawn.
     */
    public boolean placesBrainNodeAtSpawn() {
        // Enabled for the same difficulties as forcesEnemy.
        return this == HOSTILE || this == NIGHTMARE;
    }

    public static Difficulty byId(final int id) {
        for (final Difficulty difficultyLevel : VALUES) {
            if (difficultyLevel.id == id) return difficultyLevel;
        }
        // An unknown id, such as 7, falls back to NEUTRAL.
        return NEUTRAL;
    }

    /**
     * The difficulty selected in the config, or NEUTRAL if its id is unknown.
     */
    public static Difficulty current() {
        return byId(Config.difficulty());
    }
}
