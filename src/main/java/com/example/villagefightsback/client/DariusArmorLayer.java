/*
 * Attaches the inherited armor-layer behavior to Darius: the constructor passes the parent
 * renderer, the inner and outer armor models and the last argument straight to the superclass and
 * adds nothing.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.GeneralDariusEntity;

import net.minecraft.class_1092;
import net.minecraft.class_3883;
import net.minecraft.class_572;
import net.minecraft.class_970;

/** Renders worn armor on Darius. */
public class DariusArmorLayer extends class_970<GeneralDariusEntity, DariusVillagerModel,
        class_572<GeneralDariusEntity>> {

    public DariusArmorLayer(class_3883<GeneralDariusEntity, DariusVillagerModel> parent,
                            class_572<GeneralDariusEntity> inner,
                            class_572<GeneralDariusEntity> outer,
                            class_1092 models) {
        super(parent, inner, outer, models);
    }
}
