// Stand-in for Minecraft's ClientboundSetTitlesAnimationPacket (1.20.1, intermediary class_5905), written from the mod's calls.
package net.minecraft;

public class class_5905 implements class_2596<class_2602> {
    public final int fadeIn, stay, fadeOut;

    public class_5905(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }
}
