// Stand-in for Minecraft's EntityRendererProvider (1.20.1, intermediary class_5617), written from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /**
     * Getters query the client at call time, while the game's context stores the objects given to
     * its constructor.
     */
    public static class class_5618 {
        private final class_310 mc;

        public class_5618(class_310 mc) { this.mc = mc; }

        public class_898 method_32166() { return mc.method_1561(); }
        public class_5599 method_32170() { return mc.method_31974(); }
        public class_630 method_32167(class_5601 layer) { return mc.method_31974().method_32072(layer); }
        public class_776 method_43337() { return mc.blockRenderer; }
        public class_759 method_43338() { return mc.itemInHandRenderer; }
        public class_1092 method_48481() { return mc.modelManager; }
    }
}
