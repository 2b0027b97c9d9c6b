// Stand-in for Minecraft's MapColor (1.20.1, intermediary class_3620), written from the mod's calls.
package net.minecraft;

/**
 * Holds only eight of Minecraft's colours, with an id and colour but none of its colour methods.
 */
public class class_3620 {
    public static final class_3620 field_16008 = new class_3620(0, 0);
    public static final class_3620 field_16024 = new class_3620(5, 16777215);
    public static final class_3620 field_16005 = new class_3620(6, 10987431);
    public static final class_3620 field_16001 = new class_3620(13, 8605515);
    public static final class_3620 field_16014 = new class_3620(28, 10040115);
    public static final class_3620 field_15995 = new class_3620(30, 16445005);
    public static final class_3620 field_16009 = new class_3620(33, 55610);
    public static final class_3620 field_33532 = new class_3620(59, 6579300);

    final int id, col;

    private class_3620(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
