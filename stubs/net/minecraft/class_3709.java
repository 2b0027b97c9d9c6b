// Stand-in for Minecraft's BellBlock (1.20.1, intermediary class_3709), written from the mod's calls.
package net.minecraft;

public class class_3709 extends class_2237 {
    public class_3709(class_4970.class_2251 p) { super(p); }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return null; }
}
