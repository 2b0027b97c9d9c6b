// Stand-in for Minecraft's ClientboundLevelParticlesPacket (1.20.1, intermediary class_2675), written from the mod's calls.
package net.minecraft;

public class class_2675 implements class_2596<class_2602> {
    public final class_2394 particle;
    public final boolean overrideLimiter;
    public final double x, y, z;
    public final float xDist, yDist, zDist, maxSpeed;
    public final int count;

    public class_2675(class_2394 particle, boolean overrideLimiter, double x, double y, double z, float xDist, float yDist, float zDist, float maxSpeed, int count) {
        this.particle = particle;
        this.overrideLimiter = overrideLimiter;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xDist = xDist;
        this.yDist = yDist;
        this.zDist = zDist;
        this.maxSpeed = maxSpeed;
        this.count = count;
    }
}
