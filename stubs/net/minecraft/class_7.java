// Stand-in for Minecraft's BlockPathTypes (1.20.1, intermediary class_7), written from the mod's calls.
package net.minecraft;

public enum class_7 {
    field_22(-1.0F),
    field_7(0.0F),
    field_12(0.0F),
    field_26(0.0F),
    field_10(-1.0F),
    field_14(-1.0F),
    field_18(8.0F),
    field_3(16.0F),
    field_15(0.0F),
    field_23(-1.0F);

    private final float malus;

    private class_7(float malus) {
        this.malus = malus;
    }

    public float method_11() {
        return malus;
    }
}
