// Stand-in for Minecraft's Mirror (1.20.1, intermediary class_2415), written from the mod's calls.
package net.minecraft;

public enum class_2415 {
    field_11302, field_11300, field_11301;

    public class_2470 method_10345(class_2350 d) {
        class_2350.class_2351 a = d.method_10166();
        return this == field_11300 && a == class_2350.class_2351.field_11051 || this == field_11301 && a == class_2350.class_2351.field_11048
                ? class_2470.field_11464 : class_2470.field_11467;
    }
}
