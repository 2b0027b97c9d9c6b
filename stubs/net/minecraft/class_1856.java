// Stand-in for Minecraft's Ingredient (1.20.1, intermediary class_1856), written from the mod's calls.
package net.minecraft;

public class class_1856 implements java.util.function.Predicate<class_1799> {
    private final class_1935[] items;

    private class_1856(class_1935[] items) { this.items = items; }

    public static class_1856 method_8091(class_1935... items) { return new class_1856(items); }

    @Override public boolean test(class_1799 stack) {
        if (stack == null) return false;
        if (items.length == 0) return stack.method_7960();
        for (class_1935 i : items) if (stack.method_31574(i.method_8389())) return true;
        return false;
    }
}
