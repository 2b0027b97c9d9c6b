// Stand-in for Minecraft's TextureSheetParticle (1.20.1, intermediary class_4003): a quad particle drawn with one sprite of the particle atlas.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    protected class_1058 field_17886;

    protected class_4003(class_638 level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    protected void method_18140(class_1058 sprite) { field_17886 = sprite; }

    /** setSpriteFromAge: the set's sprite for this particle's age. */
    public void method_18142(class_4002 sprites) {
        if (!field_3843) method_18140(sprites.method_18138(field_3866, field_3847));
    }
}
