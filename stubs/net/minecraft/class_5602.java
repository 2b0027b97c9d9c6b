// Stand-in for Minecraft's ModelLayers (1.20.1, intermediary class_5602), written from the mod's calls.
package net.minecraft;

/**
 * Only nine of the game's model layers exist in this stub.
 */
public class class_5602 {
    public static final class_5601 field_27579 = layer("player", "inner_armor"), field_27580 = layer("player", "outer_armor"),
            field_38328 = main("warden"), field_27561 = main("endermite"), field_27602 = main("horse"), field_27675 = main("villager"),
            field_27620 = main("phantom"), field_27593 = main("sheep"), field_27594 = layer("sheep", "fur");

    static class_5601 main(String model) { return layer(model, "main"); }

    static class_5601 layer(String model, String layer) { return new class_5601(new class_2960("minecraft", model), layer); }
}
