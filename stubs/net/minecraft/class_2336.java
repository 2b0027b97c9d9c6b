// Stand-in for Minecraft's EnderChestBlock (1.20.1, intermediary class_2336), written from the mod's calls.
package net.minecraft;

public class class_2336 extends class_2237 {
    public class_2336(class_4970.class_2251 p) { super(p); }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return null; }
}
