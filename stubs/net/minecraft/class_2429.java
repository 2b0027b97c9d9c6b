// Stand-in for Minecraft's PipeBlock (1.20.1, intermediary class_2429), created by the block helper.
package net.minecraft;

import com.google.common.collect.ImmutableMap;

public class class_2429 extends class_2248 {
    public static final class_2746 field_11332 = class_2741.field_12489;
    public static final class_2746 field_11335 = class_2741.field_12487;
    public static final class_2746 field_11331 = class_2741.field_12540;
    public static final class_2746 field_11328 = class_2741.field_12527;
    public static final class_2746 field_11327 = class_2741.field_12519;
    public static final class_2746 field_11330 = class_2741.field_12546;
    /**
     * Iteration runs north, east, south, west, up, down here, while Minecraft's map follows
     * Direction order, down first.
     */
    public static final ImmutableMap<class_2350, class_2746> field_11329 = ImmutableMap.of(class_2350.field_11043, field_11332,
            class_2350.field_11034, field_11335, class_2350.field_11035, field_11331, class_2350.field_11039, field_11328,
            class_2350.field_11036, field_11327, class_2350.field_11033, field_11330);

    protected class_2429(class_4970.class_2251 p) { super(p); }
}
