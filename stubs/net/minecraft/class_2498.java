// Stand-in for Minecraft's SoundType (1.20.1, intermediary class_2498), written from the mod's calls.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11547 = new class_2498("wood", 1.0F);
    public static final class_2498 field_11529 = new class_2498("gravel", 1.0F);
    public static final class_2498 field_11535 = new class_2498("grass", 1.0F);
    public static final class_2498 field_11544 = new class_2498("stone", 1.0F);
    public static final class_2498 field_11533 = new class_2498("metal", 1.5F);
    public static final class_2498 field_11537 = new class_2498("glass", 1.0F);
    public static final class_2498 field_11526 = new class_2498("sand", 1.0F);

    private final class_3414 breakSound, placeSound;
    private final float pitch;

    private class_2498(String name, float pitch) {
        this.pitch = pitch;
        breakSound = class_3414.method_47908(new class_2960("block." + name + ".break"));
        placeSound = class_3414.method_47908(new class_2960("block." + name + ".place"));
    }

    /**
     * Volume is a fixed 1.0 here rather than a per-type value as in the game, though the game also
     * gives 1.0 for every type listed here.
     */
    public float method_10597() { return 1.0F; }
    public float method_10599() { return pitch; }
    public class_3414 method_10595() { return breakSound; }
    public class_3414 method_10598() { return placeSound; }
}
