// Stand-in for Minecraft's ModelManager (1.20.1, intermediary class_1092); no models are baked.
package net.minecraft;

public class class_1092 implements AutoCloseable {
    public void close() { }
}
