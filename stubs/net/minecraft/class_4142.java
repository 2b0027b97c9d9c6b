// Stand-in for Minecraft's WalkTarget (1.20.1, intermediary class_4142), written from the mod's calls.
package net.minecraft;

public class class_4142 {
    private final class_243 target;
    private final float speedModifier;
    private final int closeEnoughDist;

    public class_4142(class_243 target, float speedModifier, int closeEnoughDist) {
        this.target = target;
        this.speedModifier = speedModifier;
        this.closeEnoughDist = closeEnoughDist;
    }

    /**
     * Gives a fixed point, where Minecraft gives a PositionTracker that may follow an entity.
     */
    public class_243 method_19094() {
        return target;
    }

    public float method_19095() {
        return speedModifier;
    }

    public int method_19096() {
        return closeEnoughDist;
    }
}
