// Stand-in for Minecraft's EntityModelSet (1.20.1, intermediary class_5599): layer definitions of the vanilla models (their part trees) and those registered through Fabric's EntityModelLayerRegistry.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

public class class_5599 {
    /**
     * Parts carry only names and nesting: no cubes, default poses and a 64 by 64 texture for every
     * layer, unlike the game's definitions, which have sized boxes, offsets and a texture size for
     * each model.
     */
    static final String HUMANOID = "head,hat,body,right_arm,left_arm,right_leg,left_leg", QUADRUPED = "head,body,right_hind_leg,left_hind_leg,right_front_leg,left_front_leg",
            ILLAGER = "head(hat,nose),body,arms,right_leg,left_leg,right_arm,left_arm", GUARDIAN = "head(eye,tail0(tail1(tail2)))";
    static final Map<String, String> VANILLA = Map.ofEntries(
            Map.entry("player", HUMANOID), Map.entry("player#inner_armor", HUMANOID), Map.entry("player#outer_armor", HUMANOID),
            Map.entry("zombie", HUMANOID), Map.entry("skeleton", HUMANOID), Map.entry("enderman", HUMANOID), Map.entry("zombie_villager", HUMANOID),
            Map.entry("villager", "head(hat(hat_rim),nose),body(jacket),arms,right_leg,left_leg"),
            Map.entry("witch", "head(hat(hat_rim),nose(mole)),body(jacket),arms,right_leg,left_leg"),
            Map.entry("iron_golem", "head,body,right_arm,left_arm,right_leg,left_leg"),
            Map.entry("warden", "bone(body(head(right_tendril,left_tendril),right_arm,left_arm,right_ribcage,left_ribcage),right_leg,left_leg)"),
            Map.entry("bat", "head(right_ear,left_ear),body(right_wing(right_wing_tip),left_wing(left_wing_tip))"),
            Map.entry("cat", "head,body,tail1,tail2,left_hind_leg,right_hind_leg,left_front_leg,right_front_leg"),
            Map.entry("chicken", "head,beak,red_thing,body,right_leg,left_leg,right_wing,left_wing"),
            Map.entry("cow", QUADRUPED), Map.entry("pig", QUADRUPED), Map.entry("sheep", QUADRUPED), Map.entry("sheep#fur", QUADRUPED), Map.entry("creeper", QUADRUPED),
            Map.entry("endermite", "segment0,segment1,segment2,segment3"),
            Map.entry("guardian", GUARDIAN), Map.entry("elder_guardian", GUARDIAN),
            Map.entry("horse", "body(tail,saddle),head_parts(head(left_ear,right_ear),mane,upper_mouth),right_hind_leg,left_hind_leg,right_front_leg,left_front_leg"),
            Map.entry("phantom", "body(tail_base(tail_tip),left_wing_base(left_wing_tip),right_wing_base(right_wing_tip),head)"),
            Map.entry("salmon", "body_front,body_back(back_fin),head,top_front_fin,top_back_fin,right_fin,left_fin"),
            Map.entry("wither", "shoulders,ribcage,tail,center_head,right_head,left_head"),
            Map.entry("wolf", "head(real_head),body,upper_body,right_hind_leg,left_hind_leg,right_front_leg,left_front_leg,tail(real_tail)"),
            Map.entry("evoker", ILLAGER), Map.entry("pillager", ILLAGER), Map.entry("vindicator", ILLAGER),
            Map.entry("ravager", "neck(head(mouth,right_horn,left_horn)),body,right_hind_leg,left_hind_leg,right_front_leg,left_front_leg"),
            Map.entry("vex", "root(body(right_arm,left_arm,right_wing,left_wing),head)"),
            Map.entry("allay", "root(head,body(right_arm,left_arm,right_wing,left_wing))"));
    private final Map<class_5601, class_5607> roots = new ConcurrentHashMap<>();

    /** bakeLayer: a new part tree from the layer's definition. */
    public class_630 method_32072(class_5601 layer) {
        class_5607 def = roots.computeIfAbsent(layer, l -> {
            EntityModelLayerRegistry.TexturedModelDataProvider p = EntityModelLayerRegistry.get(l);
            if (p != null) return p.createModelData();
            String spec = l.method_35743().method_12836().equals("minecraft") ? VANILLA.get(l.method_35743().method_12832() + (l.method_35744().equals("main") ? "" : "#" + l.method_35744())) : null;
            if (spec == null) throw new IllegalArgumentException("No model for layer " + l);
            class_5609 mesh = new class_5609();
            parts(mesh.method_32111(), spec, 0);
            return class_5607.method_32110(mesh, 64, 64);
        });
        return def.method_32109();
    }

    static int parts(class_5610 parent, String spec, int i) {
        while (i < spec.length()) {
            int j = i;
            while (j < spec.length() && ",()".indexOf(spec.charAt(j)) < 0) j++;
            class_5610 part = parent.method_32117(spec.substring(i, j), class_5606.method_32108(), class_5603.field_27701);
            i = j;
            if (i < spec.length() && spec.charAt(i) == '(') i = parts(part, spec, i + 1);
            if (i < spec.length() && spec.charAt(i++) == ')') return i;
        }
        return i;
    }
}
