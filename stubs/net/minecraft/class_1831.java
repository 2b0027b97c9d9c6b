// Stand-in for Minecraft's TieredItem (1.20.1, intermediary class_1831), written from the mod's calls.
package net.minecraft;

public class class_1831 extends class_1792 {
    private final class_1832 tier;

    public class_1831(class_1832 tier, class_1793 props) {
        super(props.method_7898(tier.method_8025()));
        this.tier = tier;
    }

    public class_1832 method_8022() { return tier; }

    public int method_7837() { return tier.method_8026(); }
}
