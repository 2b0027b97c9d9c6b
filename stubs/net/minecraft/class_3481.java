// Stand-in for Minecraft's BlockTags (1.20.1, intermediary class_3481), written from the mod's calls.
// No vanilla data pack here: the vanilla members of these tags (among the blocks class_2246 has) are bound below.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class class_3481 {
    /**
     * No block is bound to wool, saplings, fences or bee_growables below, so these tags stay
     * empty, while the game's data pack fills each of them.
     */
    public static final class_6862<class_2248> field_15481 = create("wool");
    public static final class_6862<class_2248> field_15471 = create("planks");
    public static final class_6862<class_2248> field_15465 = create("stone_bricks");
    public static final class_6862<class_2248> field_15462 = create("saplings");
    public static final class_6862<class_2248> field_15475 = create("logs");
    public static final class_6862<class_2248> field_15503 = create("leaves");
    public static final class_6862<class_2248> field_16584 = create("fences");
    public static final class_6862<class_2248> field_29822 = create("dirt");
    public static final class_6862<class_2248> field_20341 = create("bee_growables");
    public static final class_6862<class_2248> field_33713 = create("mineable/axe");
    public static final class_6862<class_2248> field_33714 = create("mineable/hoe");
    public static final class_6862<class_2248> field_33715 = create("mineable/pickaxe");
    public static final class_6862<class_2248> field_33716 = create("mineable/shovel");
    public static final class_6862<class_2248> field_33717 = create("needs_diamond_tool");
    public static final class_6862<class_2248> field_33718 = create("needs_iron_tool");
    public static final class_6862<class_2248> field_33719 = create("needs_stone_tool");
    public static final class_6862<class_2248> field_44469 = create("replaceable_by_trees");

    static {
        Map<class_2248, Set<class_6862<class_2248>>> m = new HashMap<>();
        bind(m, field_15471, class_2246.field_10161);
        bind(m, field_15465, class_2246.field_10056, class_2246.field_10065, class_2246.field_10416);
        bind(m, field_15475, class_2246.field_10431);
        bind(m, field_29822, class_2246.field_10566, class_2246.field_10219, class_2246.field_10520, class_2246.field_10253,
                class_2246.field_10402, class_2246.field_28685, class_2246.field_37576);
        bind(m, field_15503, class_2246.field_10503);
        bind(m, field_33713, class_2246.field_10161, class_2246.field_10431, class_2246.field_10149, class_2246.field_9980,
                class_2246.field_10504, class_2246.field_40276, class_2246.field_10121, class_2246.field_9983, class_2246.field_16328,
                class_2246.field_16330, class_2246.field_17563, class_2246.field_10083, class_2246.field_16336, class_2246.field_16331,
                class_2246.field_16329, class_2246.field_10021, class_2246.field_10528, class_2246.field_10009);
        bind(m, field_33716, class_2246.field_10566, class_2246.field_10219, class_2246.field_10253, class_2246.field_10520,
                class_2246.field_10402, class_2246.field_28685, class_2246.field_37576, class_2246.field_10102, class_2246.field_10534,
                class_2246.field_10255, class_2246.field_10114, class_2246.field_22090, class_2246.field_10477, class_2246.field_10491,
                class_2246.field_10194, class_2246.field_10362, class_2246.field_27879);
        bind(m, field_44469, class_2246.field_10503, class_2246.field_10479, class_2246.field_10376, class_2246.field_10238,
                class_2246.field_10382);
        bind(m, field_33714, class_2246.field_10503, class_2246.field_10359, class_2246.field_37568, class_2246.field_37569,
                class_2246.field_37570, class_2246.field_37571, class_2246.field_28108, class_2246.field_43231);
        bind(m, field_33717, class_2246.field_10540, class_2246.field_22109);
        bind(m, field_33718, class_2246.field_10205, class_2246.field_10201, class_2246.field_10234);
        bind(m, field_33719, class_2246.field_10085);
        // In this stub, mineable/pickaxe is derived rather than listed. It goes to every
        // minecraft-namespace block whose properties require a tool, except field_10343 and any
        // block already under mineable/shovel. The game reads this tag from its data pack instead.
        for (class_2248 b : class_7923.field_41175) {
            if (b.props.requiresTool && b != class_2246.field_10343 && class_7923.field_41175.method_10221(b).method_12836().equals("minecraft")
                    && !m.getOrDefault(b, Set.of()).contains(field_33716)) bind(m, field_33715, b);
        }
        m.forEach((b, tags) -> {
            class_6880.class_6883<class_2248> h = (class_6880.class_6883<class_2248>) class_7923.field_41175.method_47983(b);
            tags.addAll(h.method_40228().collect(Collectors.toSet()));
            h.method_40233(tags);
        });
    }

    private static void bind(Map<class_2248, Set<class_6862<class_2248>>> m, class_6862<class_2248> tag, class_2248... blocks) {
        for (class_2248 b : blocks) m.computeIfAbsent(b, k -> new HashSet<>()).add(tag);
    }

    private static class_6862<class_2248> create(String name) {
        return class_6862.method_40092(class_7924.field_41254, new class_2960(name));
    }
}
