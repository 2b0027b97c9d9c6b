// Stand-in for Minecraft's IronGolem (1.20.1, intermediary class_1439), written from the mod's calls.
package net.minecraft;

public class class_1439 extends class_1314 {
    private boolean playerCreated;

    public class_1439(class_1299<? extends class_1439> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26886() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 100.0).method_26868(class_5134.field_23719, 0.25).method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23721, 15.0);
    }

    /**
     * Unlike the game's golem, it has no village-defence, flower-offering or player-anger goals,
     * and it strolls anywhere rather than within a village.
     */
    protected void method_5959() {
        field_6201.method_6277(1, new class_1366(this, 1.0, true));
        field_6201.method_6277(4, new class_1394(this, 0.6));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0F));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(2, new class_1399(this));
        field_6185.method_6277(3, new class_1400<>(this, class_1308.class, 5, false, false, e -> e instanceof class_1569 && !(e instanceof class_1548)));
    }

    public boolean method_6496() {
        return playerCreated;
    }

    public void method_6499(boolean playerCreated) {
        this.playerCreated = playerCreated;
    }

    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("PlayerCreated", playerCreated);
    }

    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        playerCreated = tag.method_10577("PlayerCreated");
    }
}
