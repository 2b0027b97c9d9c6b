// Stand-in for Minecraft's SonicBoomParticle (1.20.1, intermediary class_7452), written from the mod's calls.
package net.minecraft;

public class class_7452 extends class_673 {
    protected class_7452(class_638 level, double x, double y, double z, double size, class_4002 sprites) {
        super(level, x, y, z, size, 0.0, 0.0, sprites);
        field_3847 = 16;
        field_17867 = 1.5F;
    }

    public static class class_7453 implements class_707<class_2400> {
        private final class_4002 sprites;

        public class_7453(class_4002 sprites) { this.sprites = sprites; }

        public class_703 method_3090(class_2400 type, class_638 level, double x, double y, double z, double xd, double yd, double zd) {
            return new class_7452(level, x, y, z, xd, sprites);
        }
    }
}
