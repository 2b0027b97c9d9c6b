// Stand-in for Minecraft's SheepFurModel (1.20.1, intermediary class_598), written from the mod's calls.
package net.minecraft;

public class class_598<T extends class_1472> extends class_4592<T> {
    public class_598(class_630 root) { super(root, class_1921::method_23578); }

    public void method_2816(T entity, float limbSwing, float limbSwingAmount, float partialTick) { method_17118(entity, limbSwing, limbSwingAmount, partialTick); }

    public void method_2819(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { method_17119(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch); }

    public void method_17118(T entity, float limbSwing, float limbSwingAmount, float partialTick) { }

    /**
     * Only the head follows the look here, while the game also swings the legs and, with the empty
     * method above, poses the grazing head.
     */
    public void method_17119(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        class_630 head = root.method_32086("head");
        head.field_3675 = netHeadYaw * ((float) Math.PI / 180F);
        head.field_3654 = headPitch * ((float) Math.PI / 180F);
    }
}
