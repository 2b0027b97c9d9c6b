// Stand-in for Minecraft's ItemRenderer (1.20.1, intermediary class_918): items with a Fabric builtin renderer go through it; nothing else is drawn.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

public class class_918 {
    public void method_23178(class_1799 stack, class_811 context, int light, int overlay, class_4587 pose, class_4597 buffers, class_1937 level, int seed) {
        BuiltinItemRendererRegistry.DynamicItemRenderer r = stack.method_7960() ? null : BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        if (r != null) r.render(stack, context, pose, buffers, light, overlay);
    }
}
