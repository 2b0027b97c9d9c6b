// Stand-in for Minecraft's HugeExplosionParticle (1.20.1, intermediary class_673), written from the mod's calls.
package net.minecraft;

public class class_673 extends class_4003 {
    protected final class_4002 sprites;

    protected class_673(class_638 level, double x, double y, double z, double size, double yd, double zd, class_4002 sprites) {
        super(level, x, y, z, 0.0, 0.0, 0.0);
        // The game uses the particle's own random here and also sets a grey tint.
        field_3847 = 6 + level.field_9229.method_43048(4);
        field_17867 = 2.0F * (1.0F - (float) size * 0.5F);
        this.sprites = sprites;
        method_18142(sprites);
    }

    public int method_3068(float partialTick) { return 0xF000F0; }

    public void method_3070() {
        if (field_3866++ >= field_3847) method_3085();
        else method_18142(sprites);
    }
}
