// Stand-in for Minecraft's PoiRecord (1.20.1, intermediary class_4156). Created by the world helper.
package net.minecraft;

public class class_4156 {
    final class_2338 pos;
    final class_6880<class_4158> type;
    int freeTickets;

    class_4156(class_2338 pos, class_6880<class_4158> type) {
        this.pos = pos;
        this.type = type;
        freeTickets = type.comp_349().comp_816();
    }

    public class_2338 method_19141() { return pos; }
}
