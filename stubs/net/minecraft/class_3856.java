// Stand-in for Minecraft's ItemSupplier (1.20.1, intermediary class_3856), written from the mod's calls.
package net.minecraft;

public interface class_3856 {
    class_1799 method_7495();
}
