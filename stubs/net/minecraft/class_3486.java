// Stand-in for Minecraft's FluidTags (1.20.1, intermediary class_3486), written from the mod's calls.
package net.minecraft;

public final class class_3486 {
    public static final class_6862<class_3611> field_15517 = create("water");
    public static final class_6862<class_3611> field_15518 = create("lava");

    private static class_6862<class_3611> create(String name) {
        return class_6862.method_40092(class_5321.method_29180(new class_2960("fluid")), new class_2960(name));
    }
}
