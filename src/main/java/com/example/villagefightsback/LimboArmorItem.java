package com.example.villagefightsback;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Limbo armor piece: always glinting, with an animated texture and a two-line tooltip.
 */
public class LimboArmorItem extends class_1738 {

    public LimboArmorItem(class_1741 material, class_1738.class_8051 type, class_1792.class_1793 properties) {
        super(material, type, properties);
    }

    /** Enchantment glint, always. */
    @Override
    public boolean method_7886(class_1799 stack) { return true; }

    /** Animation frames, each shown for three game ticks. Both texture layers carry the same frames. */
    private static final int ANIM_FRAMES = 16;
    private static final int ANIM_FRAME_TICKS = 3;

    /** The current animated frame texture of the given armor layer (inner = layer 2, outer = layer 1). */
    public static class_2960 armorTexture(boolean innerModel, long gameTime) {
        // The layer number goes straight into the file name, e.g. limbo_layer_2_7.png.
        int layer = innerModel ? 2 : 1;
        // Three ticks per frame over 16 frames gives a 48-tick loop. At gameTime 47: 47/3 = 15,
        // giving frame 15. At 50: 16 % 16 = 0.
        int frame = (int) ((gameTime / ANIM_FRAME_TICKS) % ANIM_FRAMES);
        return new class_2960("thevillagefightsback",
                "textures/models/armor/limbo_layer_" + layer + "_" + frame + ".png");
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tip, class_1836 flag) {
        // Both lines get the same formatting and come before anything the base class adds.
        tip.add(class_2561.method_43471("item.thevillagefightsback.limbo_armor.tip1")
                .method_27692(class_124.field_1080));
        tip.add(class_2561.method_43471("item.thevillagefightsback.limbo_armor.tip2")
                .method_27692(class_124.field_1080));
        super.method_7851(stack, level, tip, flag);
    }
}
