// Stand-in for Minecraft's ClientPacketListener (1.20.1, intermediary class_634); there is no connection, so client receivers get none.
package net.minecraft;

public class class_634 {
}
