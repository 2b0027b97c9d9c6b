package com.example.villagefightsback.client;

import com.example.villagefightsback.ModArmor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5599;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_572;
import net.minecraft.class_630;

/**
 * Draws the limbo helmet's spikes on top of the ordinary armor rendering of the helmet.
 * <p>
 * Parented to the HEAD part so the spikes follow it every frame; drawn only while the limbo helmet is worn
 * and the entity is visible.
 */
@Environment(EnvType.CLIENT)
public class LimboHelmetSpikesLayer<T extends class_1309, M extends class_572<T>> extends class_3887<T, M> {
    private static final class_2960 TEXTURE = new class_2960(
            "thevillagefightsback", "textures/entity/limbo_helmet_spikes.png");

    private final class_630 spikes;

    public LimboHelmetSpikesLayer(class_3883<T, M> parent, class_5599 models) {
        super(parent);
        // The baked part is looked up under LIMBO_HELMET_SPIKES. Its UVs assume the 32×32 size set
        // in createSpikesLayer().
        this.spikes = models.method_32072(TheVillageFightsBackClient.LIMBO_HELMET_SPIKES);
    }

    /** The spikes layer definition: a centre spike and two shorter side spikes as three boxes above the head. */
    public static class_5607 createSpikesLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // Each 2-wide, 2-deep box unwraps to 8 texels across, so UV origins 0, 8 and 16 place the
        // three boxes side by side without overlap.
        root.method_32117("center", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-1f, -14f, -1f, 2, 6, 2), class_5603.field_27701);
        root.method_32117("left", class_5606.method_32108()
                .method_32101(8, 0).method_32097(-3f, -13f, -1f, 2, 5, 2), class_5603.field_27701);
        root.method_32117("right", class_5606.method_32108()
                .method_32101(16, 0).method_32097(1f, -13f, -1f, 2, 5, 2), class_5603.field_27701);
        // The 32×32 here must match the spikes texture's size, or the UVs will be off.
        return class_5607.method_32110(mesh, 32, 32);
    }

    @Override
    public void method_4199(class_4587 pose, class_4597 buffer, int light, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.method_5767()) return;
        // Only the limbo helmet in the head slot draws spikes. Any other item, or an empty slot,
        // draws nothing.
        if (entity.method_6118(class_1304.field_6169).method_7909() != ModArmor.LIMBO_HELMET.get()) return;
        // The push/pop pair keeps the head transform from leaking into later layers.
        pose.method_22903();
        method_17165().field_3398.method_22703(pose);
        class_4588 vc = buffer.getBuffer(class_1921.method_23578(TEXTURE));
        // White tint at full alpha, so the texture is drawn untinted.
        spikes.method_22699(pose, vc, light, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 1.0f);
        pose.method_22909();
    }
}
