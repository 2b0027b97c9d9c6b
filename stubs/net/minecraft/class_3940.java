// Stand-in for Minecraft's SingleQuadParticle (1.20.1, intermediary class_3940): a particle drawn as one quad of quadSize.
package net.minecraft;

public abstract class class_3940 extends class_703 {
    protected float field_17867;

    protected class_3940(class_638 level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
        field_17867 = 0.1F * (level.field_9229.method_43057() * 0.5F + 0.5F) * 2.0F;
    }
}
