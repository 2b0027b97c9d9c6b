// Stand-in for Minecraft's WalkNodeEvaluator (1.20.1, intermediary class_14), written from the mod's calls.
package net.minecraft;

public class class_14 {
    protected boolean canPassDoors;
    protected boolean canOpenDoors;

    public void method_15(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }

    public void method_14(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public class_7 method_25(class_1922 level, int x, int y, int z, class_1308 mob) {
        class_7 type = method_17(level, x, y, z);
        if (type == class_7.field_23 && canOpenDoors && canPassDoors) return class_7.field_26;
        if (type == class_7.field_15 && !canPassDoors) return class_7.field_22;
        return type;
    }

    public class_7 method_17(class_1922 level, int x, int y, int z) {
        return method_23476(level, new class_2338(x, y, z));
    }

    public static class_7 method_23476(class_1922 level, class_2338 pos) {
        class_7 type = method_58(level, pos);
        // The game does this only above the world's lowest build height and then checks the
        // neighbouring blocks for hazards, and this stub does neither.
        if (type == class_7.field_7) {
            class_7 below = method_58(level, pos.method_10074());
            if (below == class_7.field_3) return below;
            return below != class_7.field_12 && below != class_7.field_7 && below != class_7.field_18 && below != class_7.field_14
                    ? class_7.field_12 : class_7.field_7;
        }
        return type;
    }

    /**
     * The game's version recognises many more kinds of block, such as lava, cactus and trapdoors.
     */
    protected static class_7 method_58(class_1922 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        class_2248 block = state.method_26204();
        if (state.method_26215()) return class_7.field_7;
        if (state.method_27852(class_2246.field_10036)) return class_7.field_3;
        if (block instanceof class_2323) return state.method_11654(class_2323.field_10945) ? class_7.field_15 : class_7.field_23;
        if (block instanceof class_2354) return class_7.field_10;
        if (!block.method_9516(state, level, pos, class_10.field_50)) return class_7.field_22;
        return state.method_27852(class_2246.field_10382) ? class_7.field_18 : class_7.field_7;
    }
}
