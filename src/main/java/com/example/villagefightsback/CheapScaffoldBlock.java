package com.example.villagefightsback;

import java.util.List;

import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3736;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_8567;

/** Scaffolding whose placed positions are tracked by {@link CheapScaffoldManager}, which removes
 *  each batch once it expires. Drops itself only with Silk Touch and never from explosions. */
public class CheapScaffoldBlock extends class_3736 {
    public CheapScaffoldBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos,
                            class_2680 oldState, boolean movedByPiston) {
        super.method_9615(state, level, pos, oldState, movedByPiston);
        // Skips the client and replacements by the same block, such as distance or bottom updates.
        // Only fresh placements are tracked, once each.
        if (level.field_9236 || oldState.method_27852(this)) return;
        CheapScaffoldManager.track((class_3218) level, pos);
    }

    /** Recomputes distance and bottom; at the maximum distance the block is removed instead of
     *  falling. */
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        int dist = method_16372(level, pos);
        // Bottom only when supported at a distance and not standing on another of these blocks.
        boolean bottom = dist > 0
                && !level.method_8320(pos.method_10074()).method_27852(this);
        class_2680 updated = state.method_11657(field_16495, dist)
                .method_11657(field_16547, bottom);
        // At distance 7 the block is removed in place and never turns into a falling block.
        if (dist == 7) {
            level.method_8650(pos, false);
        } else if (state != updated) {
            // Writes only when distance or bottom changed. Flags 3 notify neighbours and clients.
            level.method_8652(pos, updated, 3);
        }
    }

    /** Drops itself only when mined with Silk Touch; otherwise drops nothing. */
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 params) {
        class_1799 tool = params.method_51876(class_181.field_1229);
        // A missing tool counts as no Silk Touch, so the block drops nothing.
        int silk = tool == null ? 0
                : class_1890.method_8225(class_1893.field_9099, tool);
        return silk > 0 ? List.of(new class_1799(this)) : List.of();
    }

    /** Never drops anything when destroyed by an explosion. */
    public boolean method_9533(class_1927 explosion) {
        return false;
    }

    /** Registers the block as flammable in the default fire registry. */
    public static void registerFlammability() {
        // Burn and spread chances of 60 each.
        FlammableBlockRegistry.getDefaultInstance().add(ModBlocks.CHEAP_SCAFFOLD.get(), 60, 60);
    }
}
