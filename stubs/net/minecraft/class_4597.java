// Stand-in for Minecraft's MultiBufferSource (1.20.1, intermediary class_4597), written from the mod's calls.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 type);
}
