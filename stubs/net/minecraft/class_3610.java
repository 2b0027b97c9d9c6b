// Stand-in for Minecraft's FluidState (1.20.1, intermediary class_3610), written from the mod's calls.
package net.minecraft;

public final class class_3610 {
    private final class_3611 fluid;
    private final int amount;

    class_3610(class_3611 fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public boolean method_15769() { return fluid.tag == null; }
    public boolean method_15771() { return !method_15769() && amount == 8; }
    public boolean method_15767(class_6862<class_3611> tag) { return tag.equals(fluid.tag); }
}
