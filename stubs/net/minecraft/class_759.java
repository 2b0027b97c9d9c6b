// Stand-in for Minecraft's ItemInHandRenderer (1.20.1, intermediary class_759); it draws nothing.
package net.minecraft;

public class class_759 {
}
