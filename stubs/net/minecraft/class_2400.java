// Stand-in for Minecraft's SimpleParticleType (1.20.1, intermediary class_2400), written from the mod's calls.
package net.minecraft;

/** A particle type without options: it is its own options. */
public class class_2400 extends class_2396<class_2400> implements class_2394 {
    protected class_2400(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    public class_2400 method_10295() {
        return this;
    }
}
