// Stand-in for Minecraft's Particle (1.20.1, intermediary class_703): position, motion and age; it dies when its lifetime is reached.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 field_3851;
    protected double field_3874, field_3854, field_3871, field_3852, field_3869, field_3850;
    protected int field_3866, field_3847;
    protected boolean field_3843;

    protected class_703(class_638 level, double x, double y, double z) {
        field_3851 = level;
        field_3874 = x;
        field_3854 = y;
        field_3871 = z;
        field_3847 = (int) (4.0F / (level.field_9229.method_43057() * 0.9F + 0.1F));
    }

    protected class_703(class_638 level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        // The game adds random spread to these speeds.
        field_3852 = xd;
        field_3869 = yd;
        field_3850 = zd;
    }

    public void method_3070() {
        if (field_3866++ >= field_3847) method_3085();
        // Motion is applied plainly here, while the game adds gravity, friction and collision.
        field_3874 += field_3852;
        field_3854 += field_3869;
        field_3871 += field_3850;
    }

    public void method_3085() { field_3843 = true; }

    public boolean method_3086() { return !field_3843; }

    public int method_3068(float partialTick) { return 0xF000F0; }
}
