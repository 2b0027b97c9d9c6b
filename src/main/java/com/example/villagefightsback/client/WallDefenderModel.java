/*
 * Model for the wall defender: a single 8×8×8 cube named core, pivoted 12 units down, that spins,
 * tilts and bobs. createBodyLayer builds the mesh that the constructor reads back by the child
 * name "core", so both places must use the same name. method_2819 animates the placed entity from
 * ageInTicks. setupHeadAnim applies the same spin and tilt, but pins the pivot at 0 with no bob.
 * Rendering draws only the core part.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.WallDefenderEntity;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

public class WallDefenderModel extends class_583<WallDefenderEntity> {
    private final class_630 core;

    public WallDefenderModel(class_630 root) {
        this.core = root.method_32086("core");
    }

    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        root.method_32117(
                "core",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                class_5603.method_32090(0.0F, 12.0F, 0.0F)
        );
        // An 8×8×8 box at UV 0,0 needs a texture 2×(8+8)=32 wide and 8+8=16 tall, which matches
        // these dimensions.
        return class_5607.method_32110(mesh, 32, 16);
    }

    @Override
    public void method_2819(WallDefenderEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The spin grows by 0.1 rad per tick, about one turn every 63 ticks. At ageInTicks 20, the
        // tilt is sin(1.0)×0.1 ≈ 0.084 and the pivot is 12 + sin(2.0)×0.8 ≈ 12.73. The bob stays
        // within 11.2 to 12.8.
        core.field_3675 = ageInTicks * 0.1F;
        core.field_3654 = (float) Math.sin(ageInTicks * 0.05F) * 0.1F;
        core.field_3656 = 12.0F + (float) Math.sin(ageInTicks * 0.1F) * 0.8F;
    }
    /**
     * The same spin and tilt formulas as method_2819, but the pivot is fixed at 0 instead of 12,
     * so the core neither bobs nor sits 12 units down.
     */
    public void setupHeadAnim(float ageInTicks) {
        core.field_3675 = ageInTicks * 0.1F;
        core.field_3654 = (float) Math.sin(ageInTicks * 0.05F) * 0.1F;
        core.field_3656 = 0.0F;
    }

    @Override
    public void method_2828(class_4587 pose, class_4588 buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        core.method_22699(pose, buffer, packedLight, packedOverlay, r, g, b, a);
    }
}
