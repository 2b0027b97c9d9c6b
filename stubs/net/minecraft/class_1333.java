// Stand-in for Minecraft's LookControl (1.20.1, intermediary class_1333), written from the mod's calls.
package net.minecraft;

public class class_1333 {
    protected final class_1308 field_6359;
    protected int lookAtCooldown;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public class_1333(class_1308 mob) {
        this.field_6359 = mob;
    }

    public void method_6226(class_1297 entity, float yMax, float xMax) {
        method_20248(entity.method_23317(), entity.method_23320(), entity.method_23321());
    }

    // The head turns straight to the wanted point (the game turns it by at most yMax / xMax a tick).
    public void method_20248(double x, double y, double z) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        lookAtCooldown = 2;
    }

    public void method_6231() {
        if (lookAtCooldown <= 0) return;
        lookAtCooldown--;
        double dx = wantedX - field_6359.method_23317();
        double dy = wantedY - field_6359.method_23320();
        double dz = wantedZ - field_6359.method_23321();
        field_6359.method_5847((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
        field_6359.method_36457((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI));
    }
}
