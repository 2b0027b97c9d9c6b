// Stand-in for Minecraft's IronBarsBlock (1.20.1, intermediary class_2389), written from the mod's calls.
package net.minecraft;

/**
 * This stub overrides neither placement nor neighbour updates, which Minecraft's IronBarsBlock
 * uses to set its side arms.
 */
public class class_2389 extends class_2248 {
    public class_2389(class_4970.class_2251 p) {
        super(p);
        method_9590(method_9564().method_11657(class_2741.field_12489, false).method_11657(class_2741.field_12487, false)
                .method_11657(class_2741.field_12540, false).method_11657(class_2741.field_12527, false).method_11657(class_2741.field_12508, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
        b.method_11667(class_2741.field_12489, class_2741.field_12487, class_2741.field_12540, class_2741.field_12527, class_2741.field_12508);
    }
}
