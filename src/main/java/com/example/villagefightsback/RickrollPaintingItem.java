/*
 * Item that, used on the side of a block, hangs a painting fixed to the RICKROLL variant against
 * that face and uses up one item. A top or bottom face, a refused edit permission, or a spot where
 * the painting cannot stay ends the use early; only the server creates and announces the entity,
 * while both sides shrink the stack.
 */
package com.example.villagefightsback;

import net.minecraft.class_1269;
import net.minecraft.class_1534;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_5712;

/**
 * Places the rickroll painting on the clicked wall.
 */
public class RickrollPaintingItem extends class_1792 {

    public RickrollPaintingItem(class_1792.class_1793 properties) {
        super(properties);
    }

    public class_1269 method_7884(class_1838 ctx) {
        class_2350 face = ctx.method_8038();
        if (face.method_10166().method_10178()) return class_1269.field_5814; // wall-only painting
        class_2338 pos = ctx.method_8037().method_10093(face);
        class_1657 player = ctx.method_8036();
        class_1799 stack = ctx.method_8041();
        // Player can be null here, and then the permission check is skipped.
        if (player != null && !player.method_7343(pos, face, stack)) {
            return class_1269.field_5814;
        }

        class_1937 level = ctx.method_8045();
        class_1534 painting = new class_1534(level, pos, face,
                ModPaintings.RICKROLL.getHolder().orElseThrow());
        if (!painting.method_6888()) return class_1269.field_21466;

        if (!level.field_9236) {
            painting.method_6894();
            level.method_43275(player, class_5712.field_28738, painting.method_19538());
            level.method_8649(painting);
        }
        stack.method_7934(1);
        return class_1269.method_29236(level.field_9236);
    }
}
