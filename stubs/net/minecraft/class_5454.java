// Stand-in for Minecraft's PortalInfo (1.20.1, intermediary class_5454), written from the mod's calls.
package net.minecraft;

public class class_5454 {
    public final class_243 field_25879, field_25880;
    public final float field_25881, field_25882;

    public class_5454(class_243 pos, class_243 speed, float yRot, float xRot) {
        field_25879 = pos;
        field_25880 = speed;
        field_25881 = yRot;
        field_25882 = xRot;
    }
}
