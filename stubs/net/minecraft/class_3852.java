// Stand-in for Minecraft's VillagerProfession (1.20.1, intermediary class_3852), written from the mod's calls.
package net.minecraft;

import com.google.common.collect.ImmutableSet;
import java.util.function.Predicate;

public record class_3852(String comp_818, Predicate<class_6880<class_4158>> comp_819, Predicate<class_6880<class_4158>> comp_820,
        ImmutableSet<class_1792> comp_821, ImmutableSet<class_2248> comp_822, class_3414 comp_823) {
    public static final class_3852 field_17051 = r("none", false), field_17052 = r("armorer", true), field_17053 = r("butcher", true),
            field_17054 = r("cartographer", true), field_17055 = r("cleric", true), field_17056 = r("farmer", true),
            field_17057 = r("fisherman", true), field_17058 = r("fletcher", true), field_17059 = r("leatherworker", true),
            field_17060 = r("librarian", true), field_17061 = r("mason", true), field_17062 = r("nitwit", false),
            field_17063 = r("shepherd", true), field_17064 = r("toolsmith", true), field_17065 = r("weaponsmith", true);

    /**
     * Every profession gets empty item and block sets, and only cleric gets a work sound. In
     * Minecraft, each working profession has its own sound, and the farmer requests items and uses
     * farmland.
     */
    private static class_3852 r(String name, boolean job) {
        class_5321<class_4158> poi = class_5321.method_29179(class_7924.field_41212, new class_2960(name));
        Predicate<class_6880<class_4158>> p = job ? h -> h.method_40225(poi) : h -> false;
        return class_2378.method_10230(class_7923.field_41195, new class_2960(name),
                new class_3852(name, p, p, ImmutableSet.of(), ImmutableSet.of(), name.equals("cleric") ? class_3417.field_20672 : null));
    }

    public String toString() { return comp_818; }
}
