// Stand-in for Minecraft's ClipContext (1.20.1, intermediary class_3959), written from the mod's calls.
package net.minecraft;

public class class_3959 {
    private final class_243 from, to;
    public final class_3960 block;
    public final class_242 fluid;
    public final class_1297 entity;

    public class_3959(class_243 from, class_243 to, class_3960 block, class_242 fluid, class_1297 entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public class_243 method_17750() { return from; }
    public class_243 method_17747() { return to; }

    /**
     * Each enum has one constant here, where Minecraft offers several block and fluid modes.
     */
    public static enum class_3960 { field_17558 }
    public static enum class_242 { field_1348 }
}
