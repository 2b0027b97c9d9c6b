// Stand-in for Minecraft's ClampedItemPropertyFunction (1.20.1, intermediary class_6395): an item model property.
package net.minecraft;

@FunctionalInterface
public interface class_6395 {
    float method_27825(class_1799 stack, class_638 level, class_1309 entity, int seed);
}
