// Stand-in for Minecraft's Sheep (1.20.1, intermediary class_1472), written from the mod's calls.
package net.minecraft;

public class class_1472 extends class_1429 {
    /**
     * Unlike the game, which keeps colour and shorn state in synced entity data, this stub holds
     * them in plain fields.
     */
    private class_1767 color = class_1767.field_7952;
    private boolean sheared;

    public class_1472(class_1299<? extends class_1472> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26893() {
        return attributes(8.0, 0.23);
    }

    protected void method_5959() {
        goals(this, 1.25);
    }

    public class_1296 method_5613(class_3218 level, class_1296 partner) {
        return method_6640(level, partner);
    }

    /**
     * Unlike the game, the lamb's colour is not mixed from its parents' colours.
     */
    public class_1472 method_6640(class_3218 level, class_1296 partner) {
        return class_1299.field_6115.method_5883(level);
    }

    public class_1767 method_6633() {
        return color;
    }

    public void method_6631(class_1767 color) {
        this.color = color;
    }

    public boolean method_6629() {
        return sheared;
    }

    public void method_6635(boolean sheared) {
        this.sheared = sheared;
    }

    public boolean method_27072() {
        return method_5805() && !sheared && !method_6109();
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!stack.method_31574(class_1802.field_8868)) return super.method_5992(player, hand);
        if (method_37908().method_8608() || !method_27072()) return class_1269.field_21466;
        method_6636(class_3419.field_15248);
        stack.method_7956(1, player, p -> p.method_20236(hand));
        return class_1269.field_5812;
    }

    public void method_6636(class_3419 source) {
        method_37908().method_43129(null, this, class_3417.field_14975, source, 1.0F, 1.0F);
        method_6635(true);
        class_1792 wool = class_7923.field_41178.method_10223(new class_2960(color.method_7792() + "_wool"));
        for (int i = 1 + field_5974.method_43048(3); i > 0; i--) {
            class_1542 item = method_5870(wool, 1);
            if (item != null) item.method_18799(item.method_18798().method_1031((field_5974.method_43057() - field_5974.method_43057()) * 0.1F,
                    field_5974.method_43057() * 0.05F, (field_5974.method_43057() - field_5974.method_43057()) * 0.1F));
        }
    }
}
