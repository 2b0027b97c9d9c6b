/*
 * Draws GeneralDariusEntity with DariusVillagerModel baked from
 * TheVillageFightsBackClient.DARIUS_LAYER and one fixed texture. The constructor attaches three
 * layers: a DariusArmorLayer fed two humanoid armour models plus the context's method_48481 value,
 * a villager-style held-item layer, and LimboHelmetSpikesLayer.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.GeneralDariusEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_927;
import net.minecraft.class_989;

/** Renders Darius with his villager model, armour, held item and helmet spikes. */
public class GeneralDariusRenderer extends class_927<GeneralDariusEntity, DariusVillagerModel> {

    private static final class_2960 TEX =
            new class_2960("thevillagefightsback", "textures/entity/general_darius.png");

    public GeneralDariusRenderer(class_5617.class_5618 ctx) {
        // The model layer must be registered under DARIUS_LAYER before this constructor runs,
        // because the part is baked from it here.
        super(ctx, new DariusVillagerModel(ctx.method_32167(TheVillageFightsBackClient.DARIUS_LAYER)), 0.5F);
        // Armour layer with inner and outer humanoid armour models.
        this.method_4046(new DariusArmorLayer(this,
                new class_572<>(
                        ctx.method_32167(class_5602.field_27579)),
                new class_572<>(
                        ctx.method_32167(class_5602.field_27580)),
                ctx.method_48481()));
        // Villager-style held item layer.
        this.method_4046(new class_989<>(
                this, ctx.method_43338()));
        // Helmet spikes.
        this.method_4046(new LimboHelmetSpikesLayer<>(
                this, ctx.method_32170()));
    }

    @Override
    public class_2960 method_3931(GeneralDariusEntity entity) { return TEX; }
}
