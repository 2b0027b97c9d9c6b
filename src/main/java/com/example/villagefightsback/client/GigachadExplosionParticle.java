/*
 * Spawns an enlarged explosion puff that reuses the parent explosion particle and its sprite set.
 * The constructor overrides two inherited fields after the parent has set them, and brightness is
 * fixed. Provider holds the registered sprite set and builds one new particle for each spawn
 * request, passing through position, velocity and sprites unchanged.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_2400;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_673;
import net.minecraft.class_703;
import net.minecraft.class_707;

/** Large explosion puff: vanilla explosion sprites scaled up. */
public class GigachadExplosionParticle extends class_673 {
    protected GigachadExplosionParticle(class_638 level, double x, double y, double z,
                                        double xd, double yd, double zd, class_4002 sprites) {
        super(level, x, y, z, xd, yd, zd, sprites);
        // These overrides run after the parent constructor, so they replace its defaults for this
        // particle.
        this.field_17867 = 7.5F;
        this.field_3847 = 16;
    }

    @Override
    public int method_3068(float partialTick) {
        // The value is constant and ignores partialTick and the surrounding light, so the puff
        // looks equally bright in the dark.
        return 240; // full block light
    }

    /** Creates the particle from the registered sprite set. */
    public static class Provider implements class_707<class_2400> {
        /**
         * Supplied when the provider is registered and shared by every particle it creates.
         */
        private final class_4002 sprites;
        public Provider(class_4002 sprites) { this.sprites = sprites; }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                     double x, double y, double z, double xd, double yd, double zd) {
            return new GigachadExplosionParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}
