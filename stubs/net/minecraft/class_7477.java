// Stand-in for Minecraft's PoiTypes (1.20.1, intermediary class_7477), written from the mod's calls.
package net.minecraft;

import java.util.*;

/**
 * Registers only the village types (home, meeting and thirteen job sites), where the game also
 * registers beehive, bee nest, nether portal, lodestone and lightning rod types.
 */
public class class_7477 {
    static final Map<class_2680, class_6880<class_4158>> BY_STATE = new HashMap<>();
    public static final class_5321<class_4158> field_39291 = register("home", 1, 1, "white_bed orange_bed magenta_bed light_blue_bed yellow_bed lime_bed pink_bed gray_bed light_gray_bed cyan_bed purple_bed blue_bed brown_bed green_bed red_bed black_bed");
    public static final class_5321<class_4158> field_39292 = register("meeting", 32, 6, "bell");

    static {
        String[] jobs = {"armorer blast_furnace", "butcher smoker", "cartographer cartography_table", "cleric brewing_stand", "farmer composter",
                "fisherman barrel", "fletcher fletching_table", "leatherworker cauldron water_cauldron lava_cauldron powder_snow_cauldron",
                "librarian lectern", "mason stonecutter", "shepherd loom", "toolsmith smithing_table", "weaponsmith grindstone"};
        for (String j : jobs) register(j.substring(0, j.indexOf(' ')), 1, 1, j.substring(j.indexOf(' ') + 1));
    }

    @SuppressWarnings("unchecked")
    static class_5321<class_4158> register(String id, int tickets, int range, String blocks) {
        Set<class_2680> states = new HashSet<>();
        for (String b : blocks.split(" ")) {
            class_2248 block = class_7923.field_41175.method_10223(new class_2960("minecraft", b));
            if (block == class_2246.field_10124) continue;
            for (class_2680 s : block.method_9595().method_11662()) {
                if (!(block instanceof class_2244) || s.method_11654(class_2244.field_9967) == class_2742.field_12560) states.add(s);
            }
        }
        class_4158 type = class_2378.method_10230(class_7923.field_41128, new class_2960("minecraft", id), new class_4158(states, tickets, range));
        class_6880.class_6883<class_4158> h = (class_6880.class_6883<class_4158>) class_7923.field_41128.method_47983(type);
        // Binds the village tag at registration, where the game fills tags from data packs.
        h.method_40233(List.of(class_7473.field_39263));
        method_43989(h, states);
        return h.method_40237();
    }

    private static void method_43989(class_6880<class_4158> type, Set<class_2680> states) {
        for (class_2680 s : states) {
            if (BY_STATE.put(s, type) != null) throw new IllegalStateException(s + " is defined in more than one PoI type");
        }
    }

    public static Optional<class_6880<class_4158>> method_43990(class_2680 state) { return Optional.ofNullable(BY_STATE.get(state)); }
}
