// Stand-in for Minecraft's LiquidBlock (1.20.1, intermediary class_2404), written from the mod's calls.
package net.minecraft;

public class class_2404 extends class_2248 {
    private final class_3609 fluid;

    public class_2404(class_3609 fluid, class_4970.class_2251 p) {
        super(p);
        this.fluid = fluid;
    }

    @Override public class_3610 method_9545(class_2680 state) { return fluid.method_15785(); }
}
