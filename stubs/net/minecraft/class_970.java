// Stand-in for Minecraft's HumanoidArmorLayer (1.20.1, intermediary class_970): each worn armour piece in the game's order, its texture from getArmorLocation.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends class_3887<T, M> {
    private static final Map<String, class_2960> ARMOR_LOCATION_CACHE = new HashMap<>();
    private final A inner, outer;

    public class_970(class_3883<T, M> parent, A innerModel, A outerModel, class_1092 models) {
        super(parent);
        inner = innerModel;
        outer = outerModel;
    }

    public void method_4199(class_4587 pose, class_4597 buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        renderArmorPiece(pose, buffers, entity, class_1304.field_6174, light, outer);
        renderArmorPiece(pose, buffers, entity, class_1304.field_6172, light, inner);
        renderArmorPiece(pose, buffers, entity, class_1304.field_6166, light, outer);
        renderArmorPiece(pose, buffers, entity, class_1304.field_6169, light, outer);
    }

    private void renderArmorPiece(class_4587 pose, class_4597 buffers, T entity, class_1304 slot, int light, A model) {
        if (!(entity.method_6118(slot).method_7909() instanceof class_1738 armor) || armor.method_7685() != slot) return;
        method_17165().method_2818(model);
        model.method_2805(false);
        boolean legs = slot == class_1304.field_6172, feet = slot == class_1304.field_6166, head = slot == class_1304.field_6169;
        model.field_3398.field_3665 = model.field_3394.field_3665 = head;
        model.field_3391.field_3665 = !head && !feet;
        model.field_3401.field_3665 = model.field_27433.field_3665 = slot == class_1304.field_6174;
        model.field_3392.field_3665 = model.field_3397.field_3665 = legs || feet;
        class_2960 texture = method_4174(armor, legs, null);
        // One untinted pass: the game also tints dyeable armour and draws its overlay layer,
        // armour trims and the enchantment glint.
        model.method_2828(pose, buffers.getBuffer(class_1921.method_25448(texture)), light, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    private class_2960 method_4174(class_1738 armor, boolean innerModel, String type) {
        String path = "textures/models/armor/" + armor.method_7686().method_7694() + "_layer_" + (innerModel ? 2 : 1) + (type == null ? "" : "_" + type) + ".png";
        return ARMOR_LOCATION_CACHE.computeIfAbsent(path, class_2960::new);
    }
}
