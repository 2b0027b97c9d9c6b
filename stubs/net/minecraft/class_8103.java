// Stand-in for Minecraft's DamageTypeTags (1.20.1, intermediary class_8103), written from the mod's calls.
package net.minecraft;

public interface class_8103 {
    class_6862<class_8110> field_42239 = t("bypasses_armor"), field_42246 = t("is_fire"), field_42247 = t("is_projectile"),
            field_42249 = t("is_explosion"), field_42250 = t("is_fall");

    private static class_6862<class_8110> t(String id) {
        return class_6862.method_40092(class_7924.field_42534, new class_2960(id));
    }
}
