// Stand-in for Minecraft's EvokerRenderer (1.20.1, intermediary class_899), written from the mod's calls.
package net.minecraft;

public class class_899<T extends class_1543> extends class_926<T> {
    public class_899(class_5617.class_5618 context) { super(context, "evoker"); }

    public class_2960 method_3931(T entity) { return method_3961(entity); }

    public class_2960 method_3961(T entity) { return new class_2960("textures/entity/illager/evoker.png"); }
}
