// Stand-in for Fabric API's PacketSender, written from the mod's calls.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

/** Sends a packet back the way the one being handled came. */
public interface PacketSender {
    void sendPacket(class_2960 id, class_2540 buf);
}
