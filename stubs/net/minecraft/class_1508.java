// Stand-in for Minecraft's EnderDragonPart (1.20.1, intermediary class_1508), written from the mod's calls.
package net.minecraft;

public class class_1508 extends class_1297 {
    public final class_1510 field_7007;
    public final String field_7006;

    /**
     * Unlike the game, the width and height arguments are ignored here.
     */
    public class_1508(class_1510 parent, String name, float width, float height) {
        super(parent.method_5864(), parent.method_37908());
        this.field_7007 = parent;
        this.field_7006 = name;
    }

    protected void method_5693() {
    }

    protected void method_5749(class_2487 tag) {
    }

    protected void method_5652(class_2487 tag) {
    }
}
