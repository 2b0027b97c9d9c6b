// Stand-in for Minecraft's ClientboundSoundPacket (1.20.1, intermediary class_2767), written from the mod's calls.
package net.minecraft;

public class class_2767 implements class_2596<class_2602> {
    public final class_3414 sound;
    public final class_3419 source;
    public final double x, y, z;
    public final float volume, pitch;

    /**
     * Exact coordinates here; the game truncates them to eighths of a block.
     */
    public class_2767(class_3414 sound, class_3419 source, double x, double y, double z, float volume, float pitch) {
        this.sound = sound;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
    }
}
