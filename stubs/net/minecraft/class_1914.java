// Stand-in for Minecraft's MerchantOffer (1.20.1, intermediary class_1914), written from the mod's calls.
package net.minecraft;

public class class_1914 {
    private int uses;
    private final int xp;
    private final class_1799 costA, result;

    public class_1914(class_1799 costA, class_1799 result, int maxUses, int xp, float mult) {
        this(costA, class_1799.field_8037, result, maxUses, xp, mult);
    }
    /**
     * This stub drops costB, the use limit and the price multiplier, all of which Minecraft's
     * offer keeps.
     */
    public class_1914(class_1799 costA, class_1799 costB, class_1799 result, int maxUses, int xp, float mult) {
        this.xp = xp;
        this.costA = costA;
        this.result = result;
    }

    public class_1799 method_8246() { return costA; }
    public class_1799 method_8250() { return result; }

    public int method_19279() { return xp; }
    public void method_8244() { uses++; }
}
