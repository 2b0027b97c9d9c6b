// Stand-in for Mojang's VertexConsumer (1.20.1, intermediary class_4588); nothing is drawn, so vertices go nowhere.
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
    default class_4588 method_22912(double x, double y, double z) { return this; }
    default class_4588 method_1336(int r, int g, int b, int a) { return this; }
    default void method_1344() { }

    default class_4588 method_22918(Matrix4f m, float x, float y, float z) { return method_22912(x, y, z); }
    default class_4588 method_22915(float r, float g, float b, float a) { return method_1336((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255)); }
}
