// Stand-in for Minecraft's InventoryMenu (1.20.1, intermediary class_1723), written from the mod's calls.
package net.minecraft;

public class class_1723 extends class_1703 {
    public final boolean field_7829;
    private final class_1657 owner;

    public class_1723(class_1661 inventory, boolean active, class_1657 owner) {
        field_7829 = active;
        this.owner = owner;
    }
}
