/*
 * Turns a placed block into a randomly chosen prebuilt tower. On the server, placement rolls one
 * of three structure ids and hands HouseBuildManager a task for the following tick that plays a
 * blast sound, spawns particles and calls HousePlacer.place with a shared chest loot table.
 */
package com.example.villagefightsback;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4970;

/** When placed, builds one of three village towers on the next tick with an explosion effect. */
public class GreenTntBlock extends class_2248 {
    private static final class_2960 TOWER = new class_2960("thevillagefightsback", "village_tower_fix");
    private static final class_2960 TOWER_STONE = new class_2960("thevillagefightsback", "village_tower_fix_stone");
    private static final class_2960 TOWER_DEEPSLATE = new class_2960("thevillagefightsback", "village_tower_fix_deepslate");
    private static final class_2960 LOOT = new class_2960("thevillagefightsback", "chests/basic_house");

    public GreenTntBlock(class_4970.class_2251 properties) { super(properties); }

    @Override
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {
        super.method_9615(state, level, pos, oldState, isMoving);
        if (level instanceof class_3218 sl) {
            // An immutable position is captured because the lambda only runs on a later tick.
            class_2338 at = pos.method_10062();
            int roll = sl.field_9229.method_43048(100);
            // roll is 0-99: 0-39 picks the plain tower (40%), 40-79 the stone one (40%) and 80-99
            // the deepslate one (20%); for example, roll 57 gives TOWER_STONE.
            class_2960 tower = roll < 40 ? TOWER : roll < 80 ? TOWER_STONE : TOWER_DEEPSLATE;
            com.example.villagefightsback.HouseBuildManager.detonateNextTick(sl, at, () -> {
                sl.method_8396(null, at, class_3417.field_15152, class_3419.field_15245, 2.0F, 0.8F);
                sl.method_14199(class_2398.field_11236, at.method_10263() + 0.5, at.method_10264() + 0.5, at.method_10260() + 0.5, 10, 2.0, 2.0, 2.0, 0.0);
                // The tower is placed at the block's own position with a fixed rotation and the
                // LOOT table.
                com.example.villagefightsback.HousePlacer.place(sl, at, class_2470.field_11467, tower, LOOT);
            });
        }
    }
}
