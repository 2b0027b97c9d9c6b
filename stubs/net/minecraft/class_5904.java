// Stand-in for Minecraft's ClientboundSetTitleTextPacket (1.20.1, intermediary class_5904), written from the mod's calls.
package net.minecraft;

public class class_5904 implements class_2596<class_2602> {
    public final class_2561 text;

    public class_5904(class_2561 text) {
        this.text = text;
    }
}
