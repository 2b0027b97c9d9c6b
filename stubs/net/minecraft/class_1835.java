// Stand-in for Minecraft's TridentItem (1.20.1, intermediary class_1835), written from the mod's calls.
package net.minecraft;

public class class_1835 extends class_1792 {
    public class_1835(class_1793 props) {
        super(props);
    }
}
