// Stand-in for the MCA (Minecraft Comes Alive) mod, written from The Village Fights Back's calls: its two villager types, four professions and one memory type only.
package mods.mca;

import com.google.common.collect.ImmutableSet;
import java.util.List;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1646;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3852;
import net.minecraft.class_4140;
import net.minecraft.class_7923;

/** Registers mca:male_villager and mca:female_villager (villagers), the professions mca:guard, archer, outlaw and
 *  cultist (no job site), and the memory type mca:nearest_guard_enemy. */
public class MCA implements ModInitializer {
    public void onInitialize() {
        for (String id : List.of("male_villager", "female_villager")) {
            class_1299<class_1646> type = class_1299.class_1300.<class_1646>method_5903(class_1646::new, class_1311.field_17715)
                    .method_17687(0.6F, 1.95F).method_5905(id);
            class_2378.method_10230(class_7923.field_41177, new class_2960("mca", id), type);
            FabricDefaultAttributeRegistry.register(type, class_1646.method_26955().method_26866());
        }
        for (String id : List.of("guard", "archer", "outlaw", "cultist"))
            class_2378.method_10230(class_7923.field_41195, new class_2960("mca", id),
                    new class_3852(id, h -> false, h -> false, ImmutableSet.of(), ImmutableSet.of(), null));
        class_2378.method_10230(class_7923.field_41129, new class_2960("mca", "nearest_guard_enemy"), new class_4140<>());
    }
}
