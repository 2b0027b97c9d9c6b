// Stand-in for the Guard Villagers mod's client side, written from The Village Fights Back's calls: a biped-model renderer for its guard.
package mods.guardvillagers;

import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_572;
import net.minecraft.class_927;

/** The guard drawn with a humanoid (biped) model of its own layer. */
public class GuardVillagersClient implements ClientModInitializer {
    private static final class_5601 LAYER = new class_5601(new class_2960("guardvillagers", "guard"), "main");

    public void onInitializeClient() {
        EntityModelLayerRegistry.registerModelLayer(LAYER, () -> {
            class_5609 mesh = new class_5609();
            for (String part : List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"))
                mesh.method_32111().method_32117(part, class_5606.method_32108(), class_5603.field_27701);
            return class_5607.method_32110(mesh, 64, 64);
        });
        EntityRendererRegistry.register(GuardVillagers.GUARD, ctx ->
                new class_927<GuardVillagers.Guard, class_572<GuardVillagers.Guard>>(ctx, new class_572<>(ctx.method_32167(LAYER)), 0.5F) {
                    public class_2960 method_3931(GuardVillagers.Guard guard) { return new class_2960("guardvillagers", "textures/entity/guard.png"); }
                });
    }
}
