// Stand-in for the Guard Villagers mod, written from The Village Fights Back's calls: its guard entity type only.
package mods.guardvillagers;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

/** Registers guardvillagers:guard, a plain pathfinder mob with a guard's health, speed, attack damage and follow range. */
public class GuardVillagers implements ModInitializer {
    public static final class_1299<Guard> GUARD = class_1299.class_1300.<Guard>method_5903(Guard::new, class_1311.field_6294)
            .method_17687(0.6F, 1.95F).method_5905("guard");

    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41177, new class_2960("guardvillagers", "guard"), GUARD);
        FabricDefaultAttributeRegistry.register(GUARD, class_1308.method_26828().method_26868(class_5134.field_23716, 30.0)
                .method_26868(class_5134.field_23719, 0.5).method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23717, 20.0).method_26866());
    }

    public static class Guard extends class_1314 {
        public Guard(class_1299<? extends Guard> type, class_1937 level) { super(type, level); }
    }
}
