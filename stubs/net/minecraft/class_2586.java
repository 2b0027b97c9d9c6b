// Stand-in for Minecraft's BlockEntity (1.20.1, intermediary class_2586), written from the mod's calls.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    protected boolean field_11865;
    private class_2680 blockState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.blockState = state;
    }

    public class_1937 method_10997() { return field_11863; }
    public void method_31662(class_1937 level) { field_11863 = level; }
    public class_2338 method_11016() { return field_11867; }
    public class_2680 method_11010() { return blockState; }
    public void method_31664(class_2680 state) { blockState = state; }
    public class_2591<?> method_11017() { return type; }
    public boolean method_11015() { return field_11865; }
    public void method_11012() { field_11865 = true; }
    /**
     * Does nothing here, whereas the game, once the block entity has a level, marks its chunk as
     * changed so it gets saved and updates comparators next to the block.
     */
    public void method_5431() { }

    public void method_11014(class_2487 tag) { }
    protected void method_11007(class_2487 tag) { }

    public final class_2487 method_38242() {
        class_2487 t = new class_2487();
        method_11007(t);
        return t;
    }

    public final class_2487 method_38244() {
        class_2487 t = method_38242();
        // If the type has no registry key, the id written here is the text "null", while the game
        // throws a RuntimeException.
        t.method_10582("id", String.valueOf(class_2591.method_11033(type)));
        t.method_10569("x", field_11867.method_10263());
        t.method_10569("y", field_11867.method_10264());
        t.method_10569("z", field_11867.method_10260());
        return t;
    }

    public class_2487 method_16887() { return new class_2487(); }
    public class_2596<class_2602> method_38235() { return null; }
}
