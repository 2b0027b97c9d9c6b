// Stand-in for Minecraft's EnderDragon (1.20.1, intermediary class_1510), written from the mod's calls.
package net.minecraft;

public class class_1510 extends class_1308 implements class_1569 {
    public class_1510(class_1299<? extends class_1510> type, class_1937 level) {
        super(type, level);
    }

    public boolean method_5822() { return false; }
}
