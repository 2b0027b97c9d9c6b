// Stand-in for Minecraft's ArmorItem (1.20.1, intermediary class_1738), written from the mod's calls.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;

/**
 * Has no use method, where the game's armor is equipped on right-click through Equipable.
 */
public class class_1738 extends class_1792 {
    private static final String[] UUIDS = {"2AD3F246-FEE1-4E67-B886-69FD380BB150", "9F3D476D-C118-4544-8365-64846904B48E",
            "D8499B04-0E66-4726-AB29-64469D734E0D", "845DB27C-C624-495F-8C9F-6020A9A58B6B"};
    protected final class_8051 field_41933;
    protected final class_1741 field_7881;
    private final Multimap<class_1320, class_1322> modifiers;

    /**
     * Registers no dispenser behavior, which the game's constructor does.
     */
    public class_1738(class_1741 material, class_8051 type, class_1793 props) {
        super(props.method_7898(material.method_48402(type)));
        field_7881 = material;
        field_41933 = type;
        UUID id = UUID.fromString(UUIDS[type.ordinal()]);
        ImmutableMultimap.Builder<class_1320, class_1322> b = ImmutableMultimap.builder();
        b.put(class_5134.field_23724, new class_1322(id, "Armor modifier", material.method_48403(type), class_1322.class_1323.field_6328));
        b.put(class_5134.field_23725, new class_1322(id, "Armor toughness", material.method_7700(), class_1322.class_1323.field_6328));
        if (material.method_24355() > 0) b.put(class_5134.field_23718, new class_1322(id, "Armor knockback resistance", material.method_24355(), class_1322.class_1323.field_6328));
        modifiers = b.build();
    }

    public class_1741 method_7686() { return field_7881; }

    public class_1304 method_7685() { return field_41933.method_48399(); }

    public int method_7837() { return field_7881.method_7699(); }

    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == method_7685() ? modifiers : super.method_7844(slot);
    }

    /**
     * Carries no per-type name, unlike the game's enum.
     */
    public static enum class_8051 {
        field_41934(class_1304.field_6169), field_41935(class_1304.field_6174), field_41936(class_1304.field_6172), field_41937(class_1304.field_6166);

        private final class_1304 slot;

        class_8051(class_1304 slot) { this.slot = slot; }

        public class_1304 method_48399() { return slot; }
    }
}
