// Stand-in for Minecraft's BlockEntityRendererProvider (1.20.1, intermediary class_5614), written from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    public static class class_5615 {
        private final class_327 font;

        public class_5615(class_327 font) { this.font = font; }

        public class_327 method_32143() { return font; }
    }
}
