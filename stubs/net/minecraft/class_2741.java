// Stand-in for Minecraft's BlockStateProperties (1.20.1, intermediary class_2741), written from the mod's calls.
package net.minecraft;

import java.util.List;

public class class_2741 {
    public static final class_2746 field_16561 = bool("bottom");
    public static final class_2746 field_12548 = bool("lit");
    public static final class_2746 field_12528 = bool("occupied");
    public static final class_2746 field_12537 = bool("open");
    public static final class_2746 field_12484 = bool("powered");
    public static final class_2746 field_12508 = bool("waterlogged");
    public static final class_2746 field_12519 = bool("up");
    public static final class_2746 field_12546 = bool("down");
    public static final class_2746 field_12489 = bool("north");
    public static final class_2746 field_12487 = bool("east");
    public static final class_2746 field_12540 = bool("south");
    public static final class_2746 field_12527 = bool("west");
    public static final class_2753 field_12525 = new class_2753("facing", List.of(class_2350.values()));
    public static final class_2753 field_12481 = new class_2753("facing", List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039));
    public static final class_2754<class_2350.class_2351> field_12496 = new class_2754<>("axis", List.of(class_2350.class_2351.values()));
    public static final class_2754<class_2350.class_2351> field_12529 = new class_2754<>("axis", List.of(class_2350.class_2351.field_11048, class_2350.class_2351.field_11051));
    public static final class_2754<class_2738> field_12555 = new class_2754<>("face", List.of(class_2738.values()));
    public static final class_2754<class_2756> field_12533 = new class_2754<>("half", List.of(class_2756.values()));
    public static final class_2754<class_2760> field_12518 = new class_2754<>("half", List.of(class_2760.values()));
    public static final class_2754<class_2742> field_12483 = new class_2754<>("part", List.of(class_2742.values()));
    public static final class_2754<class_2778> field_12503 = new class_2754<>("shape", List.of(class_2778.values()));
    public static final class_2754<class_2771> field_12485 = new class_2754<>("type", List.of(class_2771.values()));
    public static final class_2754<class_2750> field_12520 = new class_2754<>("hinge", List.of(class_2750.values()));
    public static final class_2758 field_12482 = new class_2758("age", 0, 5);
    public static final class_2758 field_16503 = new class_2758("distance", 0, 7);

    private static class_2746 bool(String name) { return new class_2746(name); }
}
