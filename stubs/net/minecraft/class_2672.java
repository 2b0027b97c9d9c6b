// Stand-in for Minecraft's ClientboundLevelChunkWithLightPacket (1.20.1, intermediary class_2672), written from the mod's calls.
package net.minecraft;

import java.util.BitSet;

/** A whole chunk sent to a client; this stand-in keeps the chunk itself (no lighting). */
public class class_2672 implements class_2596<class_2602> {
    public final class_2818 chunk;

    public class_2672(class_2818 chunk, class_3568 lightEngine, BitSet skyChangedLightSectionFilter, BitSet blockChangedLightSectionFilter) {
        this.chunk = chunk;
    }
}
