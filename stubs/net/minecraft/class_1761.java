// Stand-in for Minecraft's CreativeModeTab (1.20.1, intermediary class_1761), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 title;
    private final Supplier<class_1799> icon;
    private final class_7914 generator;
    private List<class_1799> displayItems;

    class_1761(class_7913 b) {
        title = b.title;
        icon = b.icon;
        generator = b.generator;
    }

    public class_2561 method_7737() { return title; }

    public class_1799 method_7747() { return icon.get(); }

    public List<class_1799> method_47313() {
        // The list is built once, on the first call, with empty display parameters; Minecraft's
        // tab returns an empty collection until its contents are built for given feature flags and
        // permissions.
        if (displayItems == null) {
            displayItems = new ArrayList<>();
            generator.method_51316(new class_8128(), displayItems::add);
        }
        return displayItems;
    }

    public interface class_7704 {
        void method_45420(class_1799 stack);

        default void method_45421(class_1935 item) { method_45420(new class_1799(item)); }
    }

    public interface class_7914 {
        void method_51316(class_8128 params, class_7704 output);
    }

    public static final class class_8128 {
    }

    public static class class_7913 {
        private class_2561 title;
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 generator = (p, o) -> {};

        public class_7913() {}

        public class_7913 method_47321(class_2561 title) { this.title = title; return this; }

        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }

        public class_7913 method_47317(class_7914 generator) { this.generator = generator; return this; }

        public class_1761 method_47324() { return new class_1761(this); }
    }
}
