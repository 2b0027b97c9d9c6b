// Stand-in for Minecraft's FoodData (1.20.1, intermediary class_1702): a player's food level and saturation.
package net.minecraft;

public class class_1702 {
    private int food = 20;
    private float saturation = 5.0F;

    public int method_7586() { return food; }
    public void method_7580(int f) { food = f; }
    public void method_7585(int f, float s) { food = Math.min(f + food, 20); saturation = Math.min(saturation + f * s * 2.0F, food); }
}
