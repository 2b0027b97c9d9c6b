// Stand-in for Minecraft's BlockBehaviour (1.20.1, intermediary class_4970), written from the mod's calls.
package net.minecraft;

import java.util.List;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    final class_2251 props;

    public class_4970(class_2251 props) {
        this.props = props;
    }

    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return props.hasCollision ? method_9530(state, level, pos, ctx) : class_259.method_1073();
    }

    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return class_259.method_1077();
    }

    public class_2680 method_9598(class_2680 state, class_2470 rotation) { return state; }
    public class_2680 method_9569(class_2680 state, class_2415 mirror) { return state; }
    public class_2680 method_9559(class_2680 state, class_2350 dir, class_2680 neighbor, class_1936 level, class_2338 pos, class_2338 neighborPos) { return state; }
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) { return true; }
    public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) { }
    public void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) { }
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) { }
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean moved) { }
    public void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 from, class_2338 fromPos, boolean moved) { }
    public void method_9606(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) { }
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_31709() && !state.method_27852(newState.method_26204())) level.method_8544(pos);
    }

    public boolean method_9516(class_2680 state, class_1922 level, class_2338 pos, class_10 type) {
        if (type == class_10.field_48) return level.method_8316(pos).method_15767(class_3486.field_15517);
        return !state.full(level, pos);
    }

    /**
     * Gives only 15 or 0; Minecraft gives 1 to a block that is not solid-rendered and does not let
     * skylight straight through.
     */
    public int method_9505(class_2680 state, class_1922 level, class_2338 pos) {
        return props.canOcclude && state.full(level, pos) ? 15 : 0;
    }

    public class_3610 method_9545(class_2680 state) { return class_3612.field_15906.method_15785(); }

    public float method_36555() { return props.destroyTime; }

    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 params) {
        if (props.noLoot) return List.of();
        class_3218 level = params.method_51863();
        class_2960 id = class_7923.field_41175.method_10221((class_2248) this);
        class_52 table = level.method_8503() == null ? class_52.field_948
                : level.method_8503().method_3857().method_51217(new class_2960(id.method_12836(), "blocks/" + id.method_12832()));
        // A minecraft-namespace block with an empty or missing table drops its own item here,
        // where Minecraft drops nothing.
        if (table != class_52.field_948 || !id.method_12836().equals("minecraft")) return table.method_51878(new class_8567(params));
        class_1792 item = ((class_2248) this).method_8389();
        return item == class_1802.field_8162 ? List.of() : List.of(new class_1799(item));
    }

    public interface class_4973 {
        boolean method_26158(class_2680 state, class_1922 level, class_2338 pos);
    }

    public interface class_4972<A> {
        boolean method_26155(class_2680 state, class_1922 level, class_2338 pos, A arg);
    }

    public static class class_2251 implements Cloneable {
        class_3620 mapColor = class_3620.field_16008;
        boolean hasCollision = true, canOcclude = true, requiresTool, randomTicks, isAir, noLoot, replaceable, liquid,
                forceSolidOn, forceSolidOff;
        class_2498 sound = class_2498.field_11544;
        ToIntFunction<class_2680> light = s -> 0;
        float destroyTime, resistance;
        class_3619 pushReaction = class_3619.field_15974;
        class_4973 suffocating, viewBlocking, redstoneConductor, emissive;
        class_4972<class_1299<?>> validSpawn;

        public static class_2251 method_9637() { return new class_2251(); }

        public static class_2251 method_9630(class_4970 other) {
            try {
                class_2251 p = (class_2251) other.props.clone();
                p.noLoot = false;
                // Minecraft's copy does not take these predicates or the spawn rule from the
                // source either, but keeps its own defaults instead of null.
                p.suffocating = p.viewBlocking = p.redstoneConductor = null;
                p.validSpawn = null;
                return p;
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        public class_2251 method_31710(class_3620 c) { mapColor = c; return this; }
        public class_2251 method_9629(float destroy, float resist) { destroyTime = destroy; resistance = Math.max(0.0F, resist); return this; }
        public class_2251 method_9632(float f) { return method_9629(f, f); }
        public class_2251 method_9626(class_2498 s) { sound = s; return this; }
        public class_2251 method_9631(ToIntFunction<class_2680> f) { light = f; return this; }
        public class_2251 method_50012(class_3619 r) { pushReaction = r; return this; }
        public class_2251 method_29292() { requiresTool = true; return this; }
        public class_2251 method_22488() { canOcclude = false; return this; }
        public class_2251 method_9634() { hasCollision = false; canOcclude = false; return this; }
        public class_2251 method_9640() { randomTicks = true; return this; }
        public class_2251 method_42327() { noLoot = true; return this; }
        public class_2251 method_26243(class_4973 p) { suffocating = p; return this; }
        public class_2251 method_26245(class_4973 p) { viewBlocking = p; return this; }
        public class_2251 method_26236(class_4973 p) { redstoneConductor = p; return this; }
        public class_2251 method_26249(class_4973 p) { emissive = p; return this; }
        public class_2251 method_26235(class_4972<class_1299<?>> p) { validSpawn = p; return this; }
    }
}
