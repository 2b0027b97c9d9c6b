// Stand-in for Minecraft's VoxelShape (1.20.1, intermediary class_265), written from the mod's calls.
// One box (the game's shapes are unions of boxes); empty when it has no volume.
package net.minecraft;

public abstract class class_265 {
    final double minX, minY, minZ, maxX, maxY, maxZ;

    class_265(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public boolean method_1110() { return minX >= maxX || minY >= maxY || minZ >= maxZ; }
}
